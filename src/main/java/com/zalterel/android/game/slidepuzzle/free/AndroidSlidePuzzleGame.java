/*
 * Hosts the puzzle screen and turns the launch intent's "seq" and "imagepath" extras into public
 * statics shared with other classes. onCreate reads those extras, inflates the layout and wires
 * two buttons. The new-game button opens a single-choice dialog whose pick is stored in
 * GameView.GAME_TYPE before gameView.newGame() runs, and the solve button calls
 * gameView.solveGame().
 */
package com.zalterel.android.game.slidepuzzle.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class AndroidSlidePuzzleGame extends Activity
{
	private static final int DIALOG_SINGLE_CHOICE = 5;

	private ImageButton   newGame;
	private ImageButton   solveGame;

	private View.OnClickListener newGameL;
	private View.OnClickListener solveGameL;

	private GameView gameView;

	public static TextView messageText;
	/**
	 * Static, so a value set by one launch stays until overwritten; GameMenuActivity.onResume sets
	 * it back to 0.
	 */
	public static int imgSeq;
	public static String imagepath;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = this.getIntent();
		String imageSeq = intent.getStringExtra("seq");
		// When "seq" is absent or empty, imgSeq keeps its earlier value. Text that is not a number
		// makes parseInt throw NumberFormatException here.
		if(imageSeq != null && imageSeq.length() > 0 ) {
			imgSeq = Integer.parseInt(imageSeq);
		}
		// Null when the launching intent carried no "imagepath" extra.
		imagepath = intent.getStringExtra("imagepath");

		setContentView(R.layout.main);

		messageText = findViewById(R.id.MessageDisplay);

		gameView = findViewById(R.id.PuzzleGame);

		newGame   = findViewById(R.id.newGame);
		solveGame = findViewById(R.id.solve);

		newGameL = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Android builds the dialog through onCreateDialog the first time and shows the
				// same instance on later calls.
				showDialog(DIALOG_SINGLE_CHOICE);
			}
		};

		solveGameL = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				gameView.solveGame();
			}
		};

		newGame.setOnClickListener(newGameL);
		solveGame.setOnClickListener(solveGameL);

	}


	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		switch(id) {

		case DIALOG_SINGLE_CHOICE:
			dialog = new AlertDialog.Builder(AndroidSlidePuzzleGame.this)
			.setIcon(R.drawable.icon)
			.setTitle(R.string.alert_dialog_single_choice)
			.setSingleChoiceItems(R.array.select_dialog_items2, 0, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					// The chosen row index becomes the game type before newGame() is called.
					GameView.GAME_TYPE = whichButton;

					/* User clicked on a radio button do some stuff */
					dialog.dismiss();
					gameView.newGame();
				}
			})
			.create();
			return dialog;
		default:
			     dialog = null;
		}

		// Any id other than DIALOG_SINGLE_CHOICE gets no dialog.
		return null;
	}

	@Override
	public void onResume() {

		super.onResume();

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Log.d(GameView.TAG, "######### onPause !!!");
	}
}
