/*
 * Runs the app under Robolectric and prints the view tree of the screen it ends on. With activity
 * set to TempActivity it builds and prints only that screen. Otherwise it copies an icons folder,
 * when one is given, into the pack folder on emulated storage, starts MainActivity, grants
 * whatever storage request it made, and prints. Printing idles the main looper first so posted
 * work has run. It then walks the views depth first, indenting two spaces per level and expanding
 * adapter views through their adapters.
 */
package com.galvito.SketchwareIconPackManager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The start: does the host's part for a person, as Android's launcher would, and prints what the
 * screen shows. Run it with mvn -q test -Dtest=Launch [-Dicons=DIR] [-Dactivity=TempActivity].
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	
	@Test
	public void start() throws Exception {
		if ("TempActivity".equals(System.getProperty("activity"))) {
			print(Robolectric.buildActivity(TempActivity.class).setup().get());
			return;
		}
		String _icons = System.getProperty("icons");
		if (_icons != null && !_icons.isEmpty()) {
			// The copy happens before the activity is built, so the icons are already there when
			// its lists are filled.
			copy(new File(_icons), new File(Environment.getExternalStorageDirectory(), ".sketchware/temp/iconpack"));
		}
		MainActivity _activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity.PermissionsRequest _request = shadowOf(_activity).getLastRequestedPermission();
		// A null request means nothing was asked, as when the permission is already held, so
		// printing follows at once.
		if (_request != null) {
			// A person grants the storage permissions the app asks for.
			shadowOf(_activity.getApplication()).grantPermissions(_request.requestedPermissions);
			int[] _results = new int[_request.requestedPermissions.length];
			for (int _i = 0; _i < _results.length; _i++) _results[_i] = PackageManager.PERMISSION_GRANTED;
			// The grant alone changes nothing on screen. The activity reacts only once
			// onRequestPermissionsResult is called, here with one GRANTED for each requested name.
			_activity.onRequestPermissionsResult(_request.requestCode, _request.requestedPermissions, _results);
		}
		print(_activity);
	}
	
	/**
	 * Copies a whole tree recursively, replacing files that already exist at the target.
	 */
	private static void copy(File _from, File _to) throws Exception {
		if (_from.isDirectory()) {
			_to.mkdirs();
			for (File _child : _from.listFiles()) copy(_child, new File(_to, _child.getName()));
		}
		else {
			Files.copy(_from.toPath(), _to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
	
	private static void print(Activity _activity) {
		// Idling runs everything queued on the main looper, so the printed tree shows work that
		// setup posted.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(_activity.getClass().getSimpleName() + " (" + _activity.getTitle() + ")");
		print(_activity.findViewById(android.R.id.content), "");
	}
	
	private static void print(View _view, String _indent) {
		String _line = _indent + _view.getClass().getSimpleName();
		if (_view.getId() != View.NO_ID && _view.getId() != android.R.id.content) {
			// Named views print their resource entry name, e.g. ListView #bbl. The content root
			// prints without one.
			_line += " #" + _view.getResources().getResourceEntryName(_view.getId());
		}
		if (_view.getVisibility() != View.VISIBLE) _line += " (hidden)";
		if (_view instanceof TextView) _line += " \"" + ((TextView) _view).getText() + "\"";
		if (_view instanceof ImageView) {
			Drawable _drawable = ((ImageView) _view).getDrawable();
			Bitmap _image = _drawable instanceof BitmapDrawable ? ((BitmapDrawable) _drawable).getBitmap() : null;
			// Only a bitmap drawable gives a size. Any other drawable, or none, prints as no
			// image.
			_line += _image == null ? " no image" : " image " + _image.getWidth() + "x" + _image.getHeight();
		}
		System.out.println(_line);
		if (_view instanceof AdapterView) {
			Adapter _adapter = ((AdapterView<?>) _view).getAdapter();
			for (int _i = 0; _adapter != null && _i < _adapter.getCount(); _i++) {
				// Rows are built fresh from the adapter with no recycled view, so every row prints
				// whether or not the list laid it out. Children attached to the adapter view are
				// not walked.
				print(_adapter.getView(_i, null, (ViewGroup) _view), _indent + "  ");
			}
		}
		else if (_view instanceof ViewGroup) {
			for (int _i = 0; _i < ((ViewGroup) _view).getChildCount(); _i++) {
				print(((ViewGroup) _view).getChildAt(_i), _indent + "  ");
			}
		}
	}
}
