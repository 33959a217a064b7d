/*
 * Robolectric tests for the menu screen and the screens it opens, followed across activities by
 * taking the intent the shadow recorded and building the next activity from it. JUnit makes a new
 * test instance per method, so every test gets a fresh GameMenuActivity. The dialog helpers click
 * a menu button, let the main looper run so the dialog shows, and take the latest AlertDialog. The
 * tests cover info, settings, quit and both picture sources.
 */
package com.zalterel.android.game.slidepuzzle.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameMenuActivityTest {

	/**
	 * setup runs create, start and resume, so the menu is already on screen when a test begins.
	 */
	private final ActivityController<GameMenuActivity> controller = Robolectric.buildActivity(GameMenuActivity.class).setup();
	private final GameMenuActivity menu = controller.get();

	private AlertDialog clickForDialog(int buttonId) {
		menu.findViewById(buttonId).performClick();
		// Lets the click's posted work run so the dialog exists before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Opens the source dialog and picks one of its items. */
	private void chooseSource(int item) {
		shadowOf(clickForDialog(R.id.start)).clickOnItem(item);
	}

	@Test
	public void launchShowsTheFourMenuButtonsWithNoTitle() {
		assertTrue(menu.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		for (int id : new int[] {R.id.start, R.id.info, R.id.settings, R.id.quit}) {
			assertTrue(menu.findViewById(id).isShown());
		}
	}

	@Test
	public void infoShowsTitledDialogThatCloseDismisses() {
		AlertDialog dialog = clickForDialog(R.id.info);
		assertTrue(dialog.isShowing());
		// The title joins the app name and version strings with " - ".
		assertEquals(menu.getString(R.string.app_name) + " - " + menu.getString(R.string.version), shadowOf(dialog).getTitle().toString());
		assertEquals(R.drawable.icon, shadowOf(dialog).getIconId());
		assertTrue(shadowOf(dialog).getView() instanceof TextView);
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void untickedSoundSettingTurnsSoundOffBackOnTheMenu() {
		menu.findViewById(R.id.settings).performClick();
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(GamePreferences.class.getName(), started.getComponent().getClassName());

		GamePreferences preferences = Robolectric.buildActivity(GamePreferences.class, started).setup().get();
		CheckBoxPreference sound = (CheckBoxPreference) preferences.findPreference("checkbox");
		assertTrue(sound.isChecked());
		// Clicking list row 0 toggles the sound checkbox, which starts ticked, so it ends
		// unticked.
		preferences.getListView().performItemClick(null, 0, 0);
		assertFalse(sound.isChecked());

		// Pausing and resuming the menu is what copies the saved setting into the static
		// GameView.isSoundOn.
		controller.pause().resume();
		assertFalse(GameView.isSoundOn);
	}

	@Test
	public void quitFinishesTheMenu() {
		menu.findViewById(R.id.quit).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void startOffersBundledPicturesAndTheGallery() {
		AlertDialog dialog = clickForDialog(R.id.start);
		assertEquals(menu.getString(R.string.alert_dialog_single_choice), shadowOf(dialog).getTitle().toString());
		assertEquals(2, shadowOf(dialog).getItems().length);

		shadowOf(dialog).clickOnItem(0);
		assertEquals(ImageSwitcherActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void bundledPictureStartsThePuzzleWithItsNumber() {
		chooseSource(0);
		Intent browse = shadowOf(menu).getNextStartedActivity();
		ImageSwitcherActivity browser = Robolectric.buildActivity(ImageSwitcherActivity.class, browse).setup().get();
		Gallery gallery = browser.findViewById(R.id.gallery);
		assertEquals(19, gallery.getCount());

		for (int picture : new int[] {3, 19}) {
			// Gallery positions are zero-based, so picture 3 is position 2; idling then delivers
			// the selection callback that updates the browser's position.
			gallery.setSelection(picture - 1);
			shadowOf(Looper.getMainLooper()).idle();
			browser.findViewById(R.id.switcher).performClick();
			Intent puzzle = shadowOf(browser).getNextStartedActivity();
			assertEquals(AndroidSlidePuzzleGame.class.getName(), puzzle.getComponent().getClassName());
			// Picture 19 checks the top of the one-based range: position 18 goes out as "19".
			assertEquals(String.valueOf(picture), puzzle.getStringExtra("seq"));
		}
	}

	@Test
	public void galleryPickStartsThePuzzleOnlyWhenConfirmed() {
		chooseSource(1);
		Intent pick = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		// A cancelled pick must not start the puzzle.
		shadowOf(menu).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(menu).getNextStartedActivity());

		// The picked URI reaches the puzzle unchanged, as a string extra.
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent puzzle = shadowOf(menu).getNextStartedActivity();
		assertNotNull(puzzle);
		assertEquals(AndroidSlidePuzzleGame.class.getName(), puzzle.getComponent().getClassName());
		assertEquals(picked.toString(), puzzle.getStringExtra("imagepath"));
	}
}
