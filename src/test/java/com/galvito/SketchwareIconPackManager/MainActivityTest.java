/*
 * Checks MainActivity end to end under Robolectric against PNG files written into the pack folder
 * on emulated storage. Each test writes icons with icon(), starts the screen with start(), which
 * grants storage first, and reads the three lists and the editor dialog through row, rows, image
 * and open. rows needs the list to have an adapter, so it works only once the lists are filled.
 * Saving deletes the old file and rebuilds the lists only after a timer, so tests that save must
 * call waitForTimer before checking the disk or the lists.
 */
package com.galvito.SketchwareIconPackManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	/**
	 * The order matters because the request is compared as an array.
	 */
	private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	
	/**
	 * Root of the colour folders, such as icon_black, icon_grey, icon_white and hidden_icon_black.
	 */
	private final File pack = new File(Environment.getExternalStorageDirectory(), ".sketchware/temp/iconpack");
	
	@Test
	public void launcherOpensMainActivityWhichFillsItsListsOnceStorageIsAnswered() {
		Intent _launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(MainActivity.class.getName(), _launch.getComponent().getClassName());
		MainActivity _activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity.PermissionsRequest _request = shadowOf(_activity).getLastRequestedPermission();
		assertEquals(1000, _request.requestCode);
		assertArrayEquals(STORAGE, _request.requestedPermissions);
		// No adapter yet, so nothing is filled while the request is still unanswered.
		assertNull(((ListView) _activity.findViewById(R.id.bbl)).getAdapter());
		// Even a denial fills the lists. With an empty folder, each list holds only the count row.
		_activity.onRequestPermissionsResult(1000, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		assertEquals(Arrays.asList("0 icon(s)"), rows(_activity, R.id.bbl));
		// With the permission already granted, nothing is asked and the lists fill at once.
		MainActivity _granted = start();
		assertNull(shadowOf(_granted).getLastRequestedPermission());
		assertEquals(Arrays.asList("0 icon(s)"), rows(_granted, R.id.wwl));
	}
	
	@Test
	public void listsShowTheIconsOfEachColourWithShortNamesThumbnailsAndACount() throws Exception {
		icon("icon_black/home_black_24dp.png", 256);
		icon("icon_black/star.png", 256);
		icon("icon_grey/home_grey600_24dp.png", 256);
		MainActivity _activity = start();
		List<String> _black = rows(_activity, R.id.bbl);
		// The count row always comes last, so with two icons it sits at index 2. The icon rows
		// follow folder order, which is why they are sorted before comparing.
		assertEquals("2 icon(s)", _black.remove(2));
		Collections.sort(_black);
		// Names are shortened to the part before the colour suffix, so home_black_24dp.png shows
		// as home, and star.png, which has no suffix, shows as star.
		assertEquals(Arrays.asList("home", "star"), _black);
		assertEquals(Arrays.asList("home", "1 icon(s)"), rows(_activity, R.id.ggl));
		assertEquals(Arrays.asList("0 icon(s)"), rows(_activity, R.id.wwl));
		Bitmap _thumbnail = image(row(_activity, R.id.ggl, 0));
		// A 256 pixel file comes back as a 64 by 64 thumbnail.
		assertEquals(64, _thumbnail.getWidth());
		assertEquals(64, _thumbnail.getHeight());
		assertNull(image(row(_activity, R.id.ggl, 1)));
		// Black is the list shown on start, and the other two begin gone.
		assertEquals(View.VISIBLE, _activity.findViewById(R.id.bbl).getVisibility());
		assertEquals(View.GONE, _activity.findViewById(R.id.ggl).getVisibility());
		assertEquals(View.GONE, _activity.findViewById(R.id.wwl).getVisibility());
	}
	
	@Test
	public void eachColourButtonShowsItsListAndHighlightsItself() {
		MainActivity _activity = start();
		int[] _buttons = {R.id.bbb, R.id.ggb, R.id.wwb};
		int[] _lists = {R.id.bbl, R.id.ggl, R.id.wwl};
		// The order grey, white, black means each click follows a different choice. At every step
		// exactly one list shows and only its button has the highlight colour.
		for (int _chosen : new int[]{1, 2, 0}) {
			_activity.findViewById(_buttons[_chosen]).performClick();
			for (int _i = 0; _i < 3; _i++) {
				assertEquals(_i == _chosen ? View.VISIBLE : View.GONE, _activity.findViewById(_lists[_i]).getVisibility());
				assertEquals(_i == _chosen ? 0xFF2196F3 : 0xFFE5E5E5, ((ColorDrawable) _activity.findViewById(_buttons[_i]).getBackground()).getColor());
			}
		}
	}
	
	@Test
	public void tappingAnIconOpensTheEditorPresetToTheTabAndTheCountRowOpensNothing() throws Exception {
		icon("icon_grey/home_grey600_24dp.png", 400);
		MainActivity _activity = start();
		_activity.findViewById(R.id.ggb).performClick();
		AlertDialog _editor = open(_activity, R.id.ggl, 0);
		assertTrue(_editor.isShowing());
		assertEquals("home", ((TextView) _editor.findViewById(R.id.textview5)).getText().toString());
		assertEquals("home", ((EditText) _editor.findViewById(R.id.edittext1)).getText().toString());
		// The spinner is preset from the tab, with grey at index 1. The save test's index 2 ending
		// in icon_white places white at 2.
		assertEquals(1, ((Spinner) _editor.findViewById(R.id.spinner1)).getSelectedItemPosition());
		Bitmap _preview = image(_editor.findViewById(R.id.imageview1));
		// A 400 pixel file previews at 200 by 200.
		assertEquals(200, _preview.getWidth());
		assertEquals(200, _preview.getHeight());
		_editor.dismiss();
		open(_activity, R.id.ggl, 1);
		// The dismissed editor still counts among shown dialogs, so a total of 1 shows the count
		// row opened no new dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
	
	@Test
	public void nameCheckDisablesSaveAndWarnsForColourWordsSpacesAndEmptyNames() throws Exception {
		icon("icon_black/home_black_24dp.png", 48);
		AlertDialog _editor = open(start(), R.id.bbl, 0);
		EditText _name = (EditText) _editor.findViewById(R.id.edittext1);
		Button _save = (Button) _editor.findViewById(R.id.button_save);
		View _warning = _editor.findViewById(R.id.textview6);
		assertEquals(View.GONE, _warning.getVisibility());
		// dark_grey holds a colour word, my icon a space, and the empty name nothing at all. Each
		// must disable Save and show the warning.
		for (String _bad : new String[]{"dark_grey", "my icon", ""}) {
			_name.setText(_bad);
			assertFalse(_bad, _save.isEnabled());
			assertEquals(_bad, View.VISIBLE, _warning.getVisibility());
		}
		_name.setText("house");
		assertTrue(_save.isEnabled());
		assertEquals(View.GONE, _warning.getVisibility());
	}
	
	@Test
	public void saveCopiesTheIconUnderItsNewNameAndColourThenDeletesTheOldAndRebuilds() throws Exception {
		File _old = icon("icon_black/home_black_24dp.png", 48);
		MainActivity _activity = start();
		AlertDialog _editor = open(_activity, R.id.bbl, 0);
		((EditText) _editor.findViewById(R.id.edittext1)).setText("house");
		((Spinner) _editor.findViewById(R.id.spinner1)).setSelection(2);
		_editor.findViewById(R.id.button_save).performClick();
		// The destination is built from the chosen colour, house plus _white_24dp.png under
		// icon_white.
		File _moved = new File(pack, "icon_white/house_white_24dp.png");
		// The toast text is the full destination path.
		assertEquals(_moved.getPath(), ShadowToast.getTextOfLatestToast());
		assertEquals(_old.length(), _moved.length());
		// The old file still exists right after Save, because it is removed only when the timer
		// fires.
		assertTrue(_old.exists());
		assertFalse(_editor.isShowing());
		waitForTimer();
		assertFalse(_old.exists());
		// Both lists were rebuilt from disk: black now holds only the count row, and white holds
		// house.
		assertEquals(Arrays.asList("0 icon(s)"), rows(_activity, R.id.bbl));
		assertEquals(Arrays.asList("house", "1 icon(s)"), rows(_activity, R.id.wwl));
	}
	
	@Test
	public void saveWithNothingChangedMovesNothing() throws Exception {
		File _icon = icon("icon_black/home_black_24dp.png", 48);
		icon("icon_grey/home_grey600_24dp.png", 48);
		long _length = _icon.length();
		MainActivity _activity = start();
		// Saving an unchanged black icon must neither duplicate the file nor delete it.
		open(_activity, R.id.bbl, 0).findViewById(R.id.button_save).performClick();
		// A grey icon keeps its "_grey600_24dp.png" suffix.
		_activity.findViewById(R.id.ggb).performClick();
		open(_activity, R.id.ggl, 0).findViewById(R.id.button_save).performClick();
		waitForTimer();
		assertEquals(_length, _icon.length());
		// icon_black still holds a single file, so nothing was copied beside it and the original
		// survived the timer.
		assertEquals(1, _icon.getParentFile().list().length);
		assertEquals(Arrays.asList("home_grey600_24dp.png"), Arrays.asList(new File(pack, "icon_grey").list()));
	}
	
	@Test
	public void hiddenIconsMoveToTheHiddenFolderAndLeaveTheLists() throws Exception {
		File _old = icon("icon_black/home_black_24dp.png", 48);
		MainActivity _activity = start();
		AlertDialog _editor = open(_activity, R.id.bbl, 0);
		((CheckBox) _editor.findViewById(R.id.checkbox_hide)).setChecked(true);
		// Hiding keeps the name and suffix and only prefixes the folder with hidden_.
		_editor.findViewById(R.id.button_save).performClick();
		File _hidden = new File(pack, "hidden_icon_black/home_black_24dp.png");
		assertEquals(_hidden.getPath(), ShadowToast.getTextOfLatestToast());
		waitForTimer();
		assertTrue(_hidden.exists());
		assertFalse(_old.exists());
		// Hidden folders are not listed, so black drops to just its count row.
		assertEquals(Arrays.asList("0 icon(s)"), rows(_activity, R.id.bbl));
	}
	
	@Test
	public void cancelClosesTheEditorAndChangesNoFile() throws Exception {
		File _icon = icon("icon_black/home_black_24dp.png", 48);
		AlertDialog _editor = open(start(), R.id.bbl, 0);
		((EditText) _editor.findViewById(R.id.edittext1)).setText("house");
		_editor.findViewById(R.id.button_cancel).performClick();
		waitForTimer();
		assertFalse(_editor.isShowing());
		assertTrue(_icon.exists());
		// Only icon_black exists under the pack, so Cancel made no new folder.
		assertEquals(1, pack.list().length);
	}
	
	/**
	 * The permission is granted before the activity is built, so nothing is asked and the lists
	 * fill during setup.
	 */
	private MainActivity start() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}
	
	/**
	 * Writes a blank square PNG of the given side under the pack, creating its folder, and returns
	 * the file for later checks.
	 */
	private File icon(String _name, int _size) throws Exception {
		File _file = new File(pack, _name);
		_file.getParentFile().mkdirs();
		FileOutputStream _out = new FileOutputStream(_file);
		Bitmap.createBitmap(_size, _size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, _out);
		_out.close();
		return _file;
	}
	
	private static View row(MainActivity _activity, int _list, int _position) {
		ListView _view = (ListView) _activity.findViewById(_list);
		// Builds the row fresh from the adapter instead of reading a laid-out child, so any
		// position can be inspected.
		return _view.getAdapter().getView(_position, null, _view);
	}
	
	private static List<String> rows(MainActivity _activity, int _list) {
		List<String> _rows = new ArrayList<>();
		for (int _i = 0; _i < ((ListView) _activity.findViewById(_list)).getAdapter().getCount(); _i++) {
			// Every row's text is read from textview1, which is how the count row is captured
			// along with the icon rows.
			_rows.add(((TextView) row(_activity, _list, _i).findViewById(R.id.textview1)).getText().toString());
		}
		return _rows;
	}
	
	private static Bitmap image(View _view) {
		// Rows and the editor use the same imageview1 id, so this serves both.
		return ((BitmapDrawable) ((ImageView) _view.findViewById(R.id.imageview1)).getDrawable()).getBitmap();
	}
	
	private static AlertDialog open(MainActivity _activity, int _list, int _position) {
		ListView _view = (ListView) _activity.findViewById(_list);
		// Goes through the list's item click listener as a tap would. The newest dialog is
		// returned, which is an older one if the click opened nothing.
		_view.performItemClick(row(_activity, _list, _position), _position, _position);
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}
	
	/** Lets the 100 ms timer of Save run and the main looper take what it posts. */
	private static void waitForTimer() throws InterruptedException {
		// Half a second of real time leaves ample room over the timer's delay. Idling then runs
		// what the timer posted to the main thread.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
