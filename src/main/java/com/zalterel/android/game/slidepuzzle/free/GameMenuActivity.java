/*
 * Runs the start menu, with buttons for play, preferences, an info dialog and quit. Play opens a
 * choice dialog. Row 0 starts ImageSwitcherActivity, and any other row opens the system image
 * picker. A picked image comes back through onActivityResult, whose content URI is passed to
 * AndroidSlidePuzzleGame as the "imagepath" extra. onResume refreshes the shared statics
 * GameView.isSoundOn and AndroidSlidePuzzleGame.imgSeq each time the menu returns to the
 * foreground.
 */
package com.zalterel.android.game.slidepuzzle.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

public class GameMenuActivity extends Activity {

	private static final int 	   DIALOG_INFO          = 1;
    
    private Context      		   context;
    
    private ImageButton 		   start;
    private ImageButton 		   info;
    private ImageButton 		   settings;
    private ImageButton 		   quit;
    
    private View.OnClickListener   playL;
    private View.OnClickListener   infoL;
    private View.OnClickListener   settingsL;
    private View.OnClickListener   quitL;
    
    private static final int       DIALOG_PHOTO_PATH = 2;
    
    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    int REQ_CODE_PICK_PICTURE = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
    	
    	// No Title
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        
    	setContentView(R.layout.splash_screen);
        
    	// Kept so the anonymous listeners below can build intents, since "this" inside them is the
    	// listener.
    	context = this;
        
        start    = findViewById(R.id.start);
        info     = findViewById(R.id.info);
        settings = findViewById(R.id.settings);
        quit     = findViewById(R.id.quit);
        
        playL = new View.OnClickListener() {
            public void onClick(View v) {
            	Log.d("OmokGame", "On Click Start 11" );
        		// The dialog is built by onCreateDialog on first use and reused after that.
        		showDialog(DIALOG_PHOTO_PATH);
            }
        };  
        
        settingsL = new View.OnClickListener() {
            public void onClick(View v) {
            	
            	startActivity(new Intent(context, GamePreferences.class));
            	
            }
        }; 
        
        // info dialog press listener
        infoL = new View.OnClickListener() {
            public void onClick(View v) {
                
            	showDialog(DIALOG_INFO);
            	
            }
        };
        
        // quit dialog press listener
        quitL = new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    // Closes only this menu activity, not the whole process.
                    finish();
                }
                catch (Throwable e) {
                	e.printStackTrace();
                }
            }
        };
        
        // Runs last, because each listener field must be assigned before it is registered.
        setButtonMenuListener();
        
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Reread on every resume, so a change made in GamePreferences applies once the user comes
    	// back. It defaults to on when the "checkbox" key has never been saved.
    	GameView.isSoundOn = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("checkbox", true);
    	// Resetting here means a puzzle started without a "seq" extra uses 0 instead of a value
    	// left from an earlier run.
    	AndroidSlidePuzzleGame.imgSeq = 0;
    }
    
    // Button press listener registering
    private void setButtonMenuListener() {

    	start.setOnClickListener(playL);
        settings.setOnClickListener(settingsL);
        info.setOnClickListener(infoL);
        quit.setOnClickListener(quitL);
    }
    
    @Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		switch(id) {
		case DIALOG_INFO:
			// For example, an app name "Puzzle" and a version "1.0" give the title "Puzzle - 1.0".
			String title = new StringBuilder(getString(R.string.app_name)).append(" - ").append(getString(R.string.version)).toString();
		
			LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialog_info, null);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(layout)
				   .setTitle(title)
				   .setIcon(R.drawable.icon)
				   .setNeutralButton(R.string.close, new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {
		            	   // Cancel closes the dialog, and because it is cached, the next
		            	   // showDialog shows it again.
		            	   dialog.cancel();
		               }
		           });
			dialog = builder.create();
			return dialog;

		case DIALOG_PHOTO_PATH:
			dialog =  new AlertDialog.Builder(GameMenuActivity.this)
			 .setIcon(R.drawable.icon)
			.setTitle(R.string.alert_dialog_single_choice)
			.setSingleChoiceItems(R.array.select_dialog_items3, 0, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					Log.d(GameView.TAG, "On Click Start whichButton:" + whichButton );
					
					// Only index 0 goes to the built-in image switcher, and every other row falls
					// through to the gallery picker.
					if(whichButton == 0) {
						Intent imageSwitcherIntent = new Intent(context, ImageSwitcherActivity.class);
						startActivity(imageSwitcherIntent);
					} else {
						Intent pickIntent = new Intent(Intent.ACTION_PICK);
						pickIntent.setType("vnd.android.cursor.dir/image");
						// Points the pick at external image storage, so the returned data is a
						// content URI for one image.
						pickIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(pickIntent, REQ_CODE_PICK_PICTURE);
					}
					
					
					// Dismissed after the activity starts, so the dialog is gone when the user
					// returns to the menu.
					dialog.dismiss();
				}
			}).create();

			return dialog;
		default:
			return null;
		}
	}
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// A cancelled pick or any other request code is ignored, so nothing is launched.
    	if( requestCode == REQ_CODE_PICK_PICTURE && resultCode == RESULT_OK)
    	{
    		Log.d(GameView.TAG,"  data.getData():" + data.getData());
    		
    		Intent puzzleIntent = new Intent(GameMenuActivity.this, AndroidSlidePuzzleGame.class);
			// No "seq" extra is set, so the puzzle keeps the imgSeq value that onResume reset to
			// 0.
			puzzleIntent.putExtra("imagepath", data.getData().toString());
			startActivity(puzzleIntent);
    	}
    }
    
}
