/*
 * Draws and runs a sliding-tile puzzle in a custom Android view. The picture is chosen when the
 * view is built and scaled to a square as wide as the view once its size is known. newGame cuts
 * that square into a grid of embossed tiles and shuffles them by a random walk of the empty slot.
 * The array tiles maps each cell to the piece it holds, with the highest piece number as the empty
 * slot. onDraw paints from it, mouseDown swaps a touched tile with an empty neighbour and starts a
 * posted slide, and mouseUp checks for the solved order; newGame needs onSizeChanged to have run
 * first.
 */
package com.zalterel.android.game.slidepuzzle.free;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileNotFoundException;
import java.io.IOException;

public class GameView extends View{

	public static String TAG = GameView.class.getSimpleName();
	/**
	 * Side of the square board in pixels; onSizeChanged sets both this and GAME_HEIGHT to the view
	 * width.
	 */
	private int GAME_WIDTH;
	private int GAME_HEIGHT;
	private Rect gameRect = new Rect();
	private Bitmap solveImage;
	private Bitmap sPic;
	boolean isInit = false;
	/**
	 * 0 while playing, 1 once mouseUp finds the solved order; onDraw shows the win text while it
	 * is above 0.
	 */
	private int gameState;
 	private Bitmap puzzleImage; 
 	/**
 	 * tiles[cell] is the piece index drawn in that cell, cells counted row by row; the value
 	 * row*col-1 marks the empty slot.
 	 */
 	private int[] tiles;
 	private int[] tileTargets;
 	private Bitmap[] divideImages;
 	private int divideImageWidth;
 	private int divideImageHeight;
 	private int row;
 	private int col;
 	private int start_x;
 	private int start_y;
 	/**
 	 * sourceIndex and targetIndex are the two cells of a running slide, or -1 when no slide runs.
 	 */
 	private int sourceIndex;
 	private int targetIndex;
 	/**
 	 * Direction code 0 left, 1 up, 2 down, 3 right that the shuffle may not take next; -1 blocks
 	 * none.
 	 */
 	private int lastDirection;
 	/**
 	 * Starts true, so touches are ignored and no numbers are drawn until newGame has dealt a
 	 * puzzle.
 	 */
 	private boolean isGameOver= true;
 	private int animFrame;
 	private int frames;
 	/**
 	 * frames as newGame and solveGame use it, restored when a slide ends.
 	 */
 	private int savedFrames;
 	/**
 	 * Shows the next step of a slide every delay ms until animFrame counts down to 0, then ends it.
 	 */
 	private final Runnable slideStep = new Runnable() {
 		public void run() {
 			if (--animFrame > 0) {
 				postDelayed(this, delay);
 			} else {
 				sourceIndex = targetIndex = -1;
 				frames = savedFrames;
 			}
 			invalidate();
 		}
 	};
 	/**
 	 * Pixels by which moving tiles are drawn up and to the left of their grid position.
 	 */
 	private int tileOffset;
 	private int delay;
 	private String winText;
 	public static boolean isSoundOn = true;
 	private Context context;
 	private SoundManager  mSoundManager;
 	
 	/**
 	 * Chooses the grid size in newGame: 0 to 5 give 3x3 up to 8x8.
 	 */
 	public static int GAME_TYPE;
 	
	public GameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Set before init, because getBackgroundBitmap reads resources through this field.
		this.context = context;
		init(context);
	}
	
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}
	
	public GameView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}
	
	public void init(Context _context){
		Log.d(TAG, "init");
		setFocusable(true);
		 // Runs before any size is known; the decoded picture is scaled only later in
		 // onSizeChanged.
		 load_image();
		 mSoundManager = new SoundManager();
	     mSoundManager.initSounds(_context);
	     // Sound 1 is played on a win in mouseUp and sound 2 on each slide in animateSlide.
	     mSoundManager.addSound(1, R.raw.sound1);
	     mSoundManager.addSound(2, R.raw.sound2); 
		      
	     row = 4;
		 col = 4;
		 gameState = 0;		
		 sourceIndex = -1;
		 targetIndex = -1;
		 animFrame = 0;
		 frames = 10;
		 isInit = false;
		 tileOffset = 5;
		 lastDirection = -1;
		 delay = 20;
		 // Later assignments win, so init leaves frames at 30 and row and col at 5 until newGame
		 // resets them.
		 frames = 30;
		 start_x = 0;
		 start_y = 0;
		 row = 5;
		 col = 5;
	     winText ="You Win!!!";
	    
	     gameState = 0;
	}
	
	private void load_image(){
		     
		    puzzleImage = getBackgroundBitmap(); 
	}
	 
	  
	private Bitmap getBackgroundBitmap(){
		Bitmap bitmap = null;
        // A positive imgSeq from 1 to 19 picks a bundled drawable, a larger one yields null; zero
        // or less reads the picture from the content URI in imagepath.
        if(AndroidSlidePuzzleGame.imgSeq > 0){ 
             switch(AndroidSlidePuzzleGame.imgSeq){
		          case 1:
		        	  bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.puzzle1);
		        	  break;
		          case 2:
		        	  bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.puzzle2);
		        	  break;
		          case 3:
		        	  bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.puzzle3);
		        	  break;
		          case 4:
		        	  bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.puzzle4);
		        	  break;
		          case 5:
		        	  bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.puzzle5);
		        	  break;
		          case 6:
		        	  bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.puzzle6);
		        	  break;
		          case 7:
		        	  bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.puzzle7);
		        	  break;
		          case 8:
		        	  bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.puzzle8);
		        	  break;
		          case 9:
		        	  bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.puzzle9);
		        	  break;
		          case 10:
		        	  bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.puzzle10);
		        	  break;
		          case 11:
		        	  bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.puzzle11);
		        	  break;
		          case 12:
		        	  bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.puzzle12);
		        	  break;
		          case 13:
		        	  bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.puzzle13);
		        	  break;
		          case 14:
		        	  bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.puzzle14);
		        	  break;
		          case 15:
		        	  bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.puzzle15);
		        	  break;
		          case 16:
		        	  bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.puzzle16);
		        	  break;
		          case 17:
		        	  bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.puzzle17);
		        	  break;
		          case 18:
		        	  bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.puzzle18);
		        	  break;
		          case 19:
		        	  bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.puzzle19);
		        	  break;
		        
		          default:
		        	  bitmap = null;
		          
		     }
        }
        else{
        	try
            {
                   
            	Log.d(TAG, "######## AndroidDragPuzzleGame.imagepath222:"+AndroidSlidePuzzleGame.imagepath);
                   // Opens the URI read-only through the content resolver, decodes the picture
                   // from its file descriptor, then closes it.
                   AssetFileDescriptor ds = getContext().getContentResolver().openAssetFileDescriptor(Uri.parse(AndroidSlidePuzzleGame.imagepath), "r");
                    bitmap = BitmapFactory.decodeFileDescriptor(ds.getFileDescriptor());
                    ds.close();
             }
            catch (FileNotFoundException e) {
            	// A missing or unreadable URI falls back to the bundled puzzle19 picture.
            	bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.puzzle19);
             }
            catch (IOException e) {
            	// Only close failed; the picture is already decoded.
             }
        }
		return bitmap;
	}
	
	
	   @Override
	    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	        super.onSizeChanged(w, h, oldw, oldh);
	        Log.d(TAG,"onSizeChanged ### w:"+w+" , h:"+h);
	        gameRect = new Rect(0,0,w,h);
	        GAME_WIDTH = w;
	        // Height is taken from the width so the board is square; the rest of the view below it
	        // holds the preview.
	        GAME_HEIGHT = w;
	        sPic = Bitmap.createScaledBitmap(puzzleImage,GAME_WIDTH,GAME_HEIGHT, false);
	        // The view height only picks the preview size: 480 gives 90 px, 432 gives 50 px,
	        // anything else 140 px.
	        if(h==480){
	        	solveImage = Bitmap.createScaledBitmap(puzzleImage,90,90, false);
	        }
	        else if(h==432){
	        	solveImage = Bitmap.createScaledBitmap(puzzleImage,50,50, false);
	        }
	        else {
	        	solveImage = Bitmap.createScaledBitmap(puzzleImage,140,140, false);
	        }
	        
	        // onDraw paints nothing until this is set, since sPic and solveImage exist only from
	        // here on.
	        isInit = true;
	        invalidate();
	    }
	    
	   @Override 
	   protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
	
		if(isInit){
		 drawBackGround(canvas);
		
		 int numTiles = row * col; 
		 Paint p = new Paint();
		 p.setColor(Color.WHITE); 
		 // Before the first newGame there are no tiles, so the whole scaled picture is shown
		 // instead.
		 if ((tiles ==null)||(tileTargets ==null)){
				canvas.drawBitmap(sPic, 0, 0, p);
				return;
			}
		 
		 for (int i = 0; i < numTiles; i++) {
			  // A cell holding numTiles - 1 is the empty slot and is never drawn. The two cells
			  // in a running slide are skipped here because the animation block below draws them
			  // at their moving positions.
			  if ((tiles[i] != numTiles - 1)&&(i != sourceIndex)&&(i != targetIndex)) {
			    // Cell i lies in row i/col and column i%col; with col 4 and tiles 120 px wide,
			    // cell 6 is drawn at x 240, y 120.
			    int tileY = start_y + (i / col) * divideImageHeight;
			    int tileX = start_x + (i % col) * divideImageWidth;
			   
			    canvas.drawBitmap(divideImages[tiles[i]], tileX, tileY, p);
			    // Each piece shows its number, piece index plus one, in its top-left corner while
			    // a game is in play.
			    if (!isGameOver) {
				       
				        p.setColor(0xffdddddd);
				        p.setTextSize(20);
				        
				        canvas.drawText(String.valueOf(tiles[i] + 1),
				        		tileX+10, tileY + 20, p);
				        Log.d(TAG,"drawtext:"+String.valueOf(tiles[i] + 1));
				        
				        p.setColor(0xff151515);
				        p.setStyle(Paint.Style.STROKE);
				      }
			    }
			  }
		 
			  // Only mouseDown sets sourceIndex; newGame and solveGame reset it to -1, so this
			  // block draws only a tile slide.
			  if (sourceIndex > -1) {
			    for (int anim = 0; anim < 2; anim++) {
			      // After mouseDown's swap the source cell holds the empty slot, so this branch is
			      // skipped and the anim 1 branch draws the moved tile.
			      if ((anim == 0) && (tiles[sourceIndex] != numTiles - 1)) {
			        int sourceX = sourceIndex % col;
			        int sourceY = sourceIndex / col;
			        int targetX = targetIndex % col;
			        int targetY = targetIndex / col;
			        int dragX1 = start_x + sourceX * divideImageWidth;
			        int dragY1 =  start_y + sourceY * divideImageHeight;
			        // The offset shrinks as animFrame counts down; with 96 px tiles, frames 15 and
			        // animFrame 14 the tile sits 89 px from its cell.
			        dragX1 += (targetX * divideImageWidth - sourceX * divideImageWidth) * animFrame / frames;
			        dragY1 += (targetY * divideImageHeight - sourceY * divideImageHeight) * animFrame / frames;
			        canvas.drawBitmap(divideImages[tiles[sourceIndex]], dragX1 - tileOffset, dragY1 - tileOffset, p);
			        if (!isGameOver) {
			           
			            p.setColor(0xffdddddd);
			            p.setTextSize(20);
			            canvas.drawText(String.valueOf(tiles[sourceIndex] + 1),
			                    dragX1 -tileOffset+ 10, dragY1-tileOffset + 20, p);
			            Log.d(TAG,"drawtext2:"+String.valueOf(tiles[sourceIndex] + 1));
			            p.setColor(0xff151515);
					    p.setStyle(Paint.Style.STROKE);
			          }
			      } else if ((anim == 1) && (tiles[targetIndex] != numTiles - 1)) {
			        int dragX2;
			        int dragY2;
			        int sourceX = sourceIndex % col;
			        int sourceY = sourceIndex / col;
			        int targetX = targetIndex % col;
			        int targetY = targetIndex / col;
			        dragX2 = start_x + targetX * divideImageWidth;
			        dragY2 = start_y + targetY * divideImageHeight;
			        // Starts near the source cell and reaches the target cell when animFrame is 0;
			        // a slide from column 1 to 0 with 96 px tiles and animFrame 14 draws at x 89.
			        dragX2 += (sourceX * divideImageWidth - targetX * divideImageWidth) * animFrame / frames;
			        dragY2 += (sourceY * divideImageHeight - targetY * divideImageHeight) * animFrame / frames;
			        canvas.drawBitmap(divideImages[tiles[targetIndex]], dragX2 - tileOffset, dragY2 - tileOffset, p);
			        if (!isGameOver) {
			            
			            p.setColor(0xffdddddd);
			            p.setTextSize(20);
			            canvas.drawText(String.valueOf(tiles[targetIndex] + 1),
			                    dragX2 -tileOffset+ 10, dragY2-tileOffset + 20, p);
			            Log.d(TAG,"drawtext3:"+String.valueOf(tiles[targetIndex] + 1));
			           
			            p.setColor(0xff151515);
					    p.setStyle(Paint.Style.STROKE);
			          }
			      }
			    }
			  }
			  if(gameState > 0){
				  // Set on every draw while gameState is above 0, so the win text returns after a
				  // redraw.
				  AndroidSlidePuzzleGame.messageText.setText(winText);
			  }
	    }
	}
	   
	  private void drawBackGround(Canvas canvas){
		  Paint p = new Paint();
		  // Fills the whole view white, then paints the preview and two outlines in stroke style.
		  p.setColor(Color.WHITE); 
		  canvas.drawRect(gameRect, p);
		  p.setColor(0xFFFF0000);
		  p.setStyle(Paint.Style.STROKE);
		  // The preview sits centred below the board 10 px down; with width 480 and a 140 px
		  // preview it lands at x 170, y 490.
		  canvas.drawBitmap(solveImage, GAME_WIDTH/2-solveImage.getWidth()/2, GAME_HEIGHT+10, p);
		  canvas.drawRect(GAME_WIDTH/2-solveImage.getWidth()/2, GAME_HEIGHT+10, 
				  GAME_WIDTH/2-solveImage.getWidth()/2+solveImage.getWidth(), GAME_HEIGHT+10+solveImage.getHeight() , p);
		  p.setColor(0xFF151515); 
		  // Outlines the square board in dark grey over the white fill.
		  canvas.drawRect(0, 0, GAME_WIDTH, GAME_HEIGHT, p);
	  }
	  
	  public void solveGame() {
		  Log.d(TAG,"SOLVE GAME !!!");
		    // Set before the null check, so touches stop even when no game has been dealt.
		    isGameOver = true;
		    if ((tileTargets == null)||(tiles == null)) return;//avoid null pointer exception before the first game
		    gameState = 0;
		    AndroidSlidePuzzleGame.messageText.setText("");
		    int numTiles = row * col;
		    sourceIndex = targetIndex = lastDirection = -1;
		    // Records the order shown before solving.
		    for (int i = 0; i < numTiles; i++)
		      tileTargets[i] = tiles[i];
		    tileOffset = 5; // space around tile
		    // Steps animFrame from 1 to frames, sleeping delay ms each time on the calling thread;
		    // 30 steps of 20 ms take about 600 ms.
		    for (int i = 1; i <= frames; i++) {
		      animFrame = i;
		      invalidate();
		      try {
		        Thread.sleep(delay);
		      } catch (Exception e) {
		      }
		    }
		    // The identity order is the solved picture; animFrame 0 and the reset indices leave
		    // every tile in its own cell.
		    for (int i = 0; i < numTiles; i++)
		      tiles[i] = i;
		    animFrame = 0;
		    invalidate();
		  }
	  
	  
	  
	    public final void newGame() {
	    	 Log.d(TAG,"NEW GAME !!!");
	    	 
	    	 // Any other GAME_TYPE value keeps the row and col already set.
	    	 if(GAME_TYPE == 0){
	    		 row = 3;
	   			 col = 3;
	    	 }
	    	 else if(GAME_TYPE == 1){
	    		 row = 4;
	   			 col = 4;
	    	 }
	    	 else if(GAME_TYPE== 2){
	    		 row = 5;
	   			 col = 5;
	    	 }
	    	 else if(GAME_TYPE == 3){
	    		 row = 6;
	   			 col = 6;
	    	 }
	    	 else if(GAME_TYPE== 4){
	    		 row = 7;
	   			 col = 7;
	    	 }
	    	 else if(GAME_TYPE== 5){
	    		 row = 8;
	   			 col = 8;
	    	 }
	    	 
	    	 
	    	//set Image Size
	    	 divideImageWidth  = GAME_WIDTH / col;
	    	 // Integer division drops the remainder; a 480 px board with 7 columns gives 68 px
	    	 // tiles and 4 px unused at the right.
	    	 divideImageHeight = GAME_HEIGHT / row;
	    	
	    	//set tile size        
	    	int tileCount=0;
	    	int tileIndex = 0;
	    	int tileWidth = 0;
			int tileHeight = 0;
			int numTiles = col * row;
			tiles = new int[numTiles];
			tileTargets = new int[numTiles];
			divideImages = new Bitmap[numTiles];
			// Tiles are cut row by row, so tileIndex equals r*col+c and matches the cell order
			// used by onDraw and mouseDown.
			for (int r = 0; r < row; r++) {//divide row
				for (int c = 0; c < col; c++) {//divide col					
					tileCount++;
					int startX = divideImageWidth  * c;
					int startY = divideImageHeight * r;
					tileWidth = divideImageWidth;
					tileHeight = divideImageHeight;
					Bitmap bm = Bitmap.createBitmap(sPic, startX, startY, tileWidth, tileHeight);
					divideImages[tileIndex] =bm; 
					///////////////////////////////////////////
					//Create emboss effect of each tile  and set the last tile Image to unselect Mode.
					///////////////////////////////////////////
					 Paint paint = new Paint();
				
					// Light from direction (1,1,1), ambient 0.5, specular 1 and blur radius 3 give
					// each tile a raised edge.
					EmbossMaskFilter emboss = new EmbossMaskFilter(new float[] {1, 1, 1 }, 0.5f, 1, 3); 
					 
					 paint.setMaskFilter(emboss); 
					
					 Canvas offscreen = new Canvas();
					 offscreen.setBitmap(bm);
					 
					
					// The bottom-right piece becomes the empty slot; it is covered with
					// translucent yellow instead of being embossed.
					if (tileCount == row * col) {//if it is the last tile ,set unSelected state 
						paint.setColor(Color.YELLOW);
						paint.setAlpha(160);
						offscreen.drawRect(0, 0, tileWidth, tileHeight, paint);										
					} 
					else{ // other tiles redraw the bitmap with the emboss effect
						offscreen.drawBitmap(bm, 0, 0, paint);	
					}	  					
					// Both arrays start in solved order, which the shuffle below starts from.
					tiles[tileIndex] = tileIndex;
					tileTargets[tileIndex] = tileIndex;
					tileIndex++;
				}
				
			}
			 gameState = 0;
			 AndroidSlidePuzzleGame.messageText.setText("");
			//shuffles
			     int emptyTile = 0;
			      numTiles = col * row;
			      sourceIndex = targetIndex = -1;
			      int[] shuffledTiles = new int[numTiles];
			      // Locates the empty slot, which after the identity setup is the last cell.
			      for (int j = 0; j < numTiles; j++) {
			        shuffledTiles[j] = tiles[j];
			        if (tiles[j] == numTiles - 1) emptyTile = j;
			      }
			      int[] dirs = new int[4];
			      for (int i = 0; i < numTiles * 4; i++) {
			        // Here x is the row and y the column of the empty slot.
			        int x = emptyTile / col;
			        int y = emptyTile % col;
			        for (int j = 0; j < 4; j++)
			          dirs[j] = 1;
			        if (lastDirection > -1)
			          dirs[lastDirection] = 0;
			        // Edges close directions: column 0 bars left, the last column bars right, row
			        // 0 bars up, the last row bars down.
			        if (y - 1 < 0) dirs[0] = 0;
			        if (y + 1 >= col) dirs[3] = 0;
			        if (x - 1 < 0) dirs[1] = 0;
			        if (x + 1 >= row) dirs[2] = 0;
			        // A random start is advanced to the next open direction; on a 3x3 board with
			        // the empty slot in cell 8, only left or up stay open, and left gives newIndex
			        // 7.
			        int d = (int)(Math.random() * 4f);
			        while (dirs[d] == 0) {
			          d = (d + 1) % 4;
			        }
			        int newIndex = -1;
			        switch (d) {
			          case 0://move left
			            newIndex = x * col + y - 1;
			            break;
			          case 1://move up
			            newIndex = (x - 1) * col + y;
			            break;
				      case 2://move down
			            newIndex = (x + 1) * col + y;
			            break;
			          case 3://move right
			            newIndex = x * col + y + 1;
			            break;
			        }
			        // Swapping the empty slot with a neighbour keeps every shuffled order
			        // reachable by legal moves, so each dealt puzzle can be solved.
			        int temp = shuffledTiles[emptyTile];
			        shuffledTiles[emptyTile] = shuffledTiles[newIndex];
			        shuffledTiles[newIndex] = temp;
			        emptyTile = newIndex;
			        //block the opposite direction so the next step does not undo this one
			        lastDirection = 3 - d;
			      }
			      // tileTargets[i] becomes the cell where piece i lands in the shuffled order.
			      for (int i = 0; i < numTiles; i++) {
			        for (int j = 0; j < numTiles; j++) {
			          if (shuffledTiles[j] == tiles[i]) {
			            tileTargets[i] = j;
			            break;
			          }
			        }
			      }
			
			    tileOffset = 5; // space around tile
			    // Same timed loop as in solveGame, run before the shuffled order is put in place.
			    for (int i = 1; i <= frames; i++) {
			      animFrame = i;
			      invalidate();
			      try {
			        Thread.sleep(delay);
			      } catch (Exception e) {
			      }
			    }
			    // The shuffled order is only committed here, after the timed loop.
			    for (int i = 0; i < numTiles; i++)
			      tiles[i] = shuffledTiles[i];
			    animFrame = 0; 
			    // Opens the board to touches and numbered drawing.
			    isGameOver = false;
			    AndroidSlidePuzzleGame.messageText.setText("");
			    invalidate();
	    }
	    
	    @Override
	    public boolean onTouchEvent(MotionEvent event) {
	         
	        int eventX = (int) event.getX();
	        int eventY = (int) event.getY();
	        
	        	// Touches below the square board, where the preview sits, are ignored.
	        	if(eventY > GAME_HEIGHT){
	        		
	        	}
	        	else{
			        // The move happens on press in mouseDown; the win check waits for release in
			        // mouseUp.
			        switch (event.getAction()) {
			        case MotionEvent.ACTION_DOWN:
			        	if(!isGameOver){
			            
			        	Log.d(TAG,"onTouchEvent DOWN  x:"+eventX+" , y:"+eventY);
			        	
			            mouseDown(eventX,eventY);
			            }
			        	break;
			        case MotionEvent.ACTION_UP:
			        	if(!isGameOver){
			            Log.d(TAG,"onTouchEvent UP ### x:"+eventX+" ,y:"+eventY);
			          
			            mouseUp(eventX,eventY);
			            }
			        	break;
				        	
			        case MotionEvent.ACTION_MOVE:
			            break;
			        }
	        }
	        // Returning true consumes ACTION_DOWN, which the view needs to receive the ACTION_UP
	        // that follows.
	        return true;
	    }
	    
	    public final boolean mouseDown(int x, int y){
	    	
	    	boolean moveFlag = false;
            int tileWidth = divideImageWidth;
            int tileHeight = divideImageHeight;
            int tileIndex = -1;
            int tileY;
            int tileX;
            int numTiles = row * col;
            
            // Scans every cell for the one holding the touch point; a point outside the grid
            // leaves tileIndex at -1 and no move is made.
            for (int c = 0; c < numTiles; c++) {//find the touched tile
    	      tileY = start_y + (c / col) * tileHeight;
    	      tileX = start_x + (c % col) * tileWidth;
    	      if ((x >= tileX) && (x < tileX + tileWidth) && (y >= tileY) && (y < tileY + tileHeight)) {
    	        tileIndex = c;
    	        break;
    	      }
    	    }
            
            // The column test keeps a tile at the start of a row from swapping with the last cell
            // of the row above.
            if ((tileIndex > -1) && (tileIndex % col != 0) && (tiles[tileIndex - 1] == numTiles - 1)) {//if not the first col and the left is empty
    	       
    	    	sourceIndex = tileIndex;
    	        targetIndex = tileIndex - 1;
    	        // Starts the slide, which draws the moved tile from sourceIndex to targetIndex after
    	        // the swap below and resets both indices to -1 when it ends.
    	        animateSlide();	        
    	        tiles[tileIndex - 1] = tiles[tileIndex];
    	        tiles[tileIndex] = numTiles - 1;
    	        moveFlag = true;
            }
    	    if ((!moveFlag) && (tileIndex > -1) && (tileIndex % col != col - 1) && (tiles[tileIndex + 1] == numTiles - 1)) {//if it is not the last col and the right is empty
    	    	   
    	    	sourceIndex = tileIndex;
    	        targetIndex = tileIndex + 1;
    	        animateSlide();
    	        tiles[tileIndex + 1] = tiles[tileIndex];
    	        tiles[tileIndex] = numTiles - 1;
    	        moveFlag = true;
            }
    	    // tileIndex/col >= 1 means the cell is not in the top row, so tileIndex-col stays in
    	    // range.
    	    if ((!moveFlag) && (tileIndex > -1) && (tileIndex / col >= 1) && (tiles[tileIndex - col] == numTiles - 1)) {//if it is not in first row,  the up tiles is empty
   	    	    
    	    	sourceIndex = tileIndex;
    	    	targetIndex = tileIndex - col;
    	        animateSlide();
    	        tiles[tileIndex - col] = tiles[tileIndex];
    	        tiles[tileIndex] = numTiles - 1;
    	        moveFlag = true;
            }
    	    // This last check does not set moveFlag, as no later check depends on it.
    	    if ((!moveFlag) && (tileIndex > -1) && (tileIndex / col < row - 1) && ((tiles[col + tileIndex]) == numTiles - 1)) {//if it is not in last row, the below tiles is empty
    	    	      
    	    	sourceIndex = tileIndex;
    	        targetIndex = tileIndex + col;
    	        animateSlide();
    	        tiles[col + tileIndex] = tiles[tileIndex];
    	        tiles[tileIndex] = numTiles - 1;
            }
            invalidate();
	    	// Returns true whether or not a tile moved.
	    	return true;
		}
	    
	    
	    
	    public final boolean mouseUp(int x, int y){
	        int numTiles = row * col;
	        // Requests a redraw even when the puzzle is not yet solved.
	        invalidate();
	        //tiles[i] == i trigger win game action
	        for (int i = 0; i < numTiles; i++) {
	          // Any cell out of place ends the check; only when every cell i holds piece i is the
	          // game won.
	          if (tiles[i] != i) return true;
	        }
	        // A win plays sound 1, sets gameState so onDraw shows the win text, and sets
	        // isGameOver so further touches are ignored.
	        if(GameView.isSoundOn){
	        	mSoundManager.playSound(1);
	        }
	        gameState = 1;
	        isGameOver = true;
    	    invalidate();
		 
	    	return true;
		}
	    
	    
	    
	    
	    
	    public final void animateSlide(){
	    	 if(GameView.isSoundOn){
	    		 mSoundManager.playSound(2);
	    	 	}
	        // frames is saved and restored so the 15-step slide does not change the count used by
	        // newGame and solveGame. tileOffset 0 keeps sliding tiles on the grid; the shuffle
	        // uses 5. A slide still running gives way to this one and has saved frames already.
	        if (animFrame < 1) savedFrames = frames;
	        // Cancels any pending step so two step chains never run at once.
	        removeCallbacks(slideStep);
	        tileOffset = 0; //space around tiles
	        frames = 15; //how many steps are used to move a tile 
	        // The steps are posted, not slept, so the UI thread is free to draw them. The caller
	        // swaps the tiles at once, so animFrame counts down: the moved tile, now at
	        // targetIndex, is drawn from its old cell at sourceIndex onto its new one.
	        animFrame = frames;
	        // The first step runs after delay ms; 15 steps of 20 ms make a slide last about 300
	        // ms.
	        postDelayed(slideStep, delay);
		}
	    
}
