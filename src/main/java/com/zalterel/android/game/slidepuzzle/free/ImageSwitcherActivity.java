/*
 * Lets the player pick one of the bundled puzzle pictures and start the game on it. The Gallery
 * adapter shows every entry of PICTURES as a thumbnail. Selecting one stores its index in position
 * and loads the same drawable into the ImageSwitcher, whose factory supplies the full-size views.
 * A click on the switcher turns the stored index into a one-based "seq" extra for
 * AndroidSlidePuzzleGame, so the click uses whatever the selection listener last recorded.
 */
package com.zalterel.android.game.slidepuzzle.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/**
 * Bundled picture browser: a strip of the 19 pictures, the chosen one shown large. Tapping the
 * large picture starts the puzzle on it.
 */
public class ImageSwitcherActivity extends Activity {

	/**
	 * Index i here is sent as seq i + 1, so this order fixes each picture's number; e.g. puzzle3
	 * sits at index 2 and goes out as "3".
	 */
	private static final int[] PICTURES = {
		R.drawable.puzzle1,  R.drawable.puzzle2,  R.drawable.puzzle3,  R.drawable.puzzle4,
		R.drawable.puzzle5,  R.drawable.puzzle6,  R.drawable.puzzle7,  R.drawable.puzzle8,
		R.drawable.puzzle9,  R.drawable.puzzle10, R.drawable.puzzle11, R.drawable.puzzle12,
		R.drawable.puzzle13, R.drawable.puzzle14, R.drawable.puzzle15, R.drawable.puzzle16,
		R.drawable.puzzle17, R.drawable.puzzle18, R.drawable.puzzle19 };

	private ImageSwitcher switcher;
	/**
	 * Gallery index of the current selection; it stays 0 until the selection listener sets it.
	 */
	private int           position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_switcher);

		switcher = findViewById(R.id.switcher);
		// The switcher asks this factory for the views it flips between; each fills the switcher
		// and scales the picture to fit without cropping.
		switcher.setFactory(new ViewSwitcher.ViewFactory() {
			public View makeView() {
				ImageView view = new ImageView(ImageSwitcherActivity.this);
				view.setScaleType(ImageView.ScaleType.FIT_CENTER);
				view.setLayoutParams(new ImageSwitcher.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				return view;
			}
		});
		switcher.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The puzzle reads "seq" with getStringExtra, so the number goes as a String.
				Intent intent = new Intent(ImageSwitcherActivity.this, AndroidSlidePuzzleGame.class);
				intent.putExtra("seq", String.valueOf(position + 1));
				startActivity(intent);
			}
		});

		Gallery gallery = findViewById(R.id.gallery);
		gallery.setAdapter(new BaseAdapter() {
			public int getCount() {
				return PICTURES.length;
			}
			public Object getItem(int index) {
				return PICTURES[index];
			}
			public long getItemId(int index) {
				return index;
			}
			public View getView(int index, View convertView, ViewGroup parent) {
				ImageView view = new ImageView(ImageSwitcherActivity.this);
				view.setImageResource(PICTURES[index]);
				view.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// Thumbnails are fixed at 100 by 100 pixels; convertView is ignored, so a new view
				// is built every time.
				view.setLayoutParams(new Gallery.LayoutParams(100, 100));
				return view;
			}
		});
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
				position = index;
				switcher.setImageResource(PICTURES[index]);
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}
