/*
 * Robolectric tests that drive AndroidSlidePuzzleGame through its real views and read GameView's
 * private fields by reflection to check the board. open builds the activity from an intent and
 * lets the main looper run. startNewGame presses New and picks the dialog's first size, which
 * these helpers treat as 3 x 3, so tiles holds nine numbers with 8 as the empty slot. Touch
 * helpers turn a cell index into view coordinates and draw the view afterwards, and the sound
 * checks look inside the SoundPool held by SoundManager.
 */
package com.zalterel.android.game.slidepuzzle.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.Arrays;
import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AndroidSlidePuzzleGameTest {

	private AndroidSlidePuzzleGame game;
	private GameView view;

	/**
	 * imgSeq and isSoundOn are static, so a value left by one test would otherwise carry into the
	 * next.
	 */
	@Before
	public void resetStatics() {
		AndroidSlidePuzzleGame.imgSeq = 0;
		GameView.isSoundOn = true;
	}

	private void open(Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), AndroidSlidePuzzleGame.class);
		game = Robolectric.buildActivity(AndroidSlidePuzzleGame.class, intent).setup().get();
		view = game.findViewById(R.id.PuzzleGame);
		// Runs whatever the activity posted to the main looper during setup before any field is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts a 3 x 3 game through the New dialog. */
	private void startNewGame() {
		game.findViewById(R.id.newGame).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the puzzle on picture 1 and starts a 3 x 3 game. */
	private void openNewGame() {
		open(new Intent().putExtra("seq", "1"));
		startNewGame();
	}

	private int[] tiles() {
		// Reflection hands back the view's own array, so writing into it changes the live board.
		return ReflectionHelpers.getField(view, "tiles");
	}

	private ShadowSoundPool sounds() {
		SoundManager manager = ReflectionHelpers.getField(view, "mSoundManager");
		SoundPool pool = ReflectionHelpers.getField(manager, "soundPool");
		return shadowOf(pool);
	}

	/** A full touch, down then up, in the middle of board cell index (3 x 3). */
	private void touchCell(int index) {
		// Cells are square and sized from the width alone; e.g. a 300-pixel view gives 100-pixel
		// cells, and index 5 is column 2, row 1, touched at (250, 150).
		int cell = view.getWidth() / 3;
		touch(index % 3 * cell + cell / 2, index / 3 * cell + cell / 2);
	}

	private void touch(int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		// Robolectric lays views out but does not draw them: draw the board as the screen would.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private int centreColour() {
		Bitmap picture = ReflectionHelpers.getField(view, "puzzleImage");
		return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
	}

	private int centreColourOf(int drawable) {
		Bitmap picture = BitmapFactory.decodeResource(game.getResources(), drawable);
		return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
	}

	/** The empty slot's cell. */
	private int empty() {
		// On a 3 x 3 board the empty slot carries the highest number, 8.
		return IntStream.range(0, 9).filter(i -> tiles()[i] == 8).findFirst().getAsInt();
	}

	/** A cell beside the empty slot. */
	private int besideEmpty() {
		int empty = empty();
		// Takes the left neighbour unless the empty slot is in the first column; e.g. empty 3
		// gives 4, empty 4 gives 3.
		return empty % 3 != 0 ? empty - 1 : empty + 1;
	}

	@Test
	public void puzzleShowsTheChosenPictureOrFallsBackToTheLastOne() {
		open(new Intent().putExtra("seq", "3"));
		assertEquals(centreColourOf(R.drawable.puzzle3), centreColour());
		// Keeps the first check meaningful: the last picture is the fallback used below, so the
		// two must differ.
		assertTrue(centreColour() != centreColourOf(R.drawable.puzzle19));

		// The menu clears imgSeq on resume, so a gallery pick reads only "imagepath".
		AndroidSlidePuzzleGame.imgSeq = 0;
		open(new Intent().putExtra("imagepath", "content://nowhere/images/1"));
		assertEquals(centreColourOf(R.drawable.puzzle19), centreColour());
	}

	@Test
	public void newGameShufflesABoardOfTheChosenSize() {
		openNewGame();
		// The size dialog offers six boards; only the first is used here.
		assertEquals(6, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
		int[] sorted = tiles().clone();
		Arrays.sort(sorted);
		assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8}, sorted);
		assertFalse((Boolean) ReflectionHelpers.getField(view, "isGameOver"));
	}

	@Test
	public void touchSlidesATileBesideTheEmptySlotWithSound() {
		openNewGame();
		int empty = empty();
		int tile = besideEmpty();
		int number = tiles()[tile];

		touchCell(tile);
		assertEquals(number, tiles()[empty]);
		assertEquals(8, tiles()[tile]);
		assertTrue(sounds().wasResourcePlayed(R.raw.sound2));

		// The touch returns while the slide runs, so its frames can be drawn; then it ends.
		assertEquals(tile, (int) ReflectionHelpers.getField(view, "sourceIndex"));
		// A second of looper time lets the slide finish, which clears sourceIndex to -1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(-1, (int) ReflectionHelpers.getField(view, "sourceIndex"));
	}

	@Test
	public void touchesThatCannotSlideChangeNothing() {
		openNewGame();
		int empty = empty();
		// First cell whose row-plus-column distance from the empty slot exceeds one, so it is
		// neither the slot nor beside it.
		int far = IntStream.range(0, 9)
				.filter(i -> Math.abs(i % 3 - empty % 3) + Math.abs(i / 3 - empty / 3) > 1).findFirst().getAsInt();
		int[] before = tiles().clone();

		touchCell(far);
		// A y just past the width lands below the square board.
		touch(view.getWidth() / 2, view.getWidth() + 5);
		assertArrayEquals(before, tiles());
		assertFalse(sounds().wasResourcePlayed(R.raw.sound2));

		// With sound off a legal move still slides but plays nothing.
		GameView.isSoundOn = false;
		touchCell(besideEmpty());
		assertFalse(Arrays.equals(before, tiles()));
		assertFalse(sounds().wasResourcePlayed(R.raw.sound2));
	}

	@Test
	public void orderingTheBoardWins() {
		openNewGame();
		// Writes an almost solved board into the live array: tile 7 sits at cell 8 beside the
		// empty slot at cell 7, so touching cell 8 completes it.
		System.arraycopy(new int[] {0, 1, 2, 3, 4, 5, 6, 8, 7}, 0, tiles(), 0, 9);

		touchCell(8);
		assertEquals("You Win!!!", AndroidSlidePuzzleGame.messageText.getText().toString());
		assertTrue(sounds().wasResourcePlayed(R.raw.sound1));

		// The won board takes no more moves.
		touchCell(7);
		assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8}, tiles());
	}

	@Test
	public void solveOrdersTheBoardAndStopsPlay() {
		open(new Intent().putExtra("seq", "1"));
		game.findViewById(R.id.solve).performClick();
		// Before any New game there is no board, and Solve leaves it unset.
		assertNull(tiles());

		startNewGame();
		game.findViewById(R.id.solve).performClick();
		assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8}, tiles());

		touchCell(7);
		assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8}, tiles());
		assertTrue((Boolean) ReflectionHelpers.getField(view, "isGameOver"));
	}
}
