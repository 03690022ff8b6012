/*
 * Lists the PNG icons found in three external-storage folders (black, grey and white) in three
 * ListViews, and lets the user move, recolour or hide any icon through a dialog. onCreate binds
 * the views and listeners in initialize, then runs initializeLogic once storage permission is
 * settled. initializeLogic and _rebuildLists turn each folder listing into path strings and then
 * into row maps that the adapters render. Tapping a row opens _dialog, whose Save button calls
 * _action. _action copies the file to a newly built path, then deletes the original 100 ms later
 * on the UI thread and rebuilds all three lists from disk.
 */
package com.galvito.SketchwareIconPackManager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {
	
	/**
	 * Spinner entries for the editor dialog. Their order is load-bearing: Save maps position 0, 1
	 * and 2 to "black", "grey" and "white".
	 */
	private ArrayList<String> display = new ArrayList<>();
	
	/**
	 * Runs the delayed delete-and-refresh task scheduled by _action.
	 */
	private Timer _timer = new Timer();
	
	private TimerTask delay;
	private TimerTask time;
	
	private LinearLayout linear1;
	private LinearLayout linear2;
	private Button blackButton;
	private Button greyButton;
	private Button whiteButton;
	private ListView blackIconList;
	private ListView greyIconList;
	private ListView whiteIconList;
	
	/**
	 * Raw listDir results for the black folder, plus one trailing "N icon(s)" row. The same
	 * pattern holds for the grey and white lists below.
	 */
	private ArrayList<String> blackIconPaths = new ArrayList<>();
	
	private ArrayList<String> greyIconPaths = new ArrayList<>();
	
	private ArrayList<String> whiteIconPaths = new ArrayList<>();
	
	/**
	 * Row maps built from blackIconPaths: "fName" holds the raw entry and "vName" the shown name.
	 * BlackIconListAdapter keeps this same list object, so it must be cleared in place, never
	 * replaced.
	 */
	private ArrayList<HashMap<String, Object>> blackIconItems = new ArrayList<>();
	
	private ArrayList<HashMap<String, Object>> greyIconItems = new ArrayList<>();
	
	private ArrayList<HashMap<String, Object>> whiteIconItems = new ArrayList<>();
	
	/**
	 * Scratch map; each loop iteration assigns a fresh HashMap before filling it, so rows never
	 * share a map.
	 */
	private HashMap<String, Object> temp = new HashMap<>();
	private Intent intent = new Intent();
	/**
	 * Loop index kept as a double and cast to int on every read; it is reset to 0 before each of
	 * the three loops.
	 */
	private double pos = 0;
	/**
	 * Colour of the list currently shown, set by the three buttons and passed to _dialog to
	 * preselect the spinner.
	 */
	private String keyword = "";
	/**
	 * Overwritten by every adapter getView and by _dialog, so it only holds the most recently
	 * rendered or opened file.
	 */
	private String filePath = "";
	private String path = "";
	private String name_constructor = "";
	private boolean viewing_hidden = false;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		
		// Runtime permission checks exist only from API 23. Below that the manifest grants storage
		// access at install, so the lists load immediately.
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
			}
			else {
				initializeLogic();
			}
		}
		else {
			initializeLogic();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int _requestCode, String[] _permissions, int[] _grantResults) {
		super.onRequestPermissionsResult(_requestCode, _permissions, _grantResults);
		// For request code 1000, initializeLogic runs whatever the grant results are.
		switch (_requestCode) {
			case 1000:
			initializeLogic();
			break;
			default:
			break;
		}
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		blackButton = (Button) findViewById(R.id.bbb);
		greyButton = (Button) findViewById(R.id.ggb);
		whiteButton = (Button) findViewById(R.id.wwb);
		blackIconList = (ListView) findViewById(R.id.bbl);
		greyIconList = (ListView) findViewById(R.id.ggl);
		whiteIconList = (ListView) findViewById(R.id.wwl);

		
		// Each colour button paints itself blue (0xFF2196F3) and the other two light grey, shows
		// only its own list, and records its colour in keyword.
		blackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				greyButton.setBackgroundColor(0xFFE5E5E5);
				whiteButton.setBackgroundColor(0xFFE5E5E5);
				blackButton.setBackgroundColor(0xFF2196F3);
				greyIconList.setVisibility(View.GONE);
				whiteIconList.setVisibility(View.GONE);
				blackIconList.setVisibility(View.VISIBLE);
				keyword = "black";
			}
		});
		
		greyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				blackButton.setBackgroundColor(0xFFE5E5E5);
				whiteButton.setBackgroundColor(0xFFE5E5E5);
				greyButton.setBackgroundColor(0xFF2196F3);
				blackIconList.setVisibility(View.GONE);
				whiteIconList.setVisibility(View.GONE);
				greyIconList.setVisibility(View.VISIBLE);
				keyword = "grey";
			}
		});
		
		whiteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				blackButton.setBackgroundColor(0xFFE5E5E5);
				greyButton.setBackgroundColor(0xFFE5E5E5);
				whiteButton.setBackgroundColor(0xFF2196F3);
				blackIconList.setVisibility(View.GONE);
				greyIconList.setVisibility(View.GONE);
				whiteIconList.setVisibility(View.VISIBLE);
				keyword = "white";
			}
		});
		
		blackIconList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _parent, View _itemView, int _index, long _id) {
				final int _position = _index;
				// the last row only shows the icon count
				if (_position != blackIconItems.size() - 1) {
					_dialog(blackIconItems.get(_position).get("fName").toString(), blackIconItems.get(_position).get("vName").toString(), keyword);
				}
			}
		});
		
		greyIconList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _parent, View _itemView, int _index, long _id) {
				final int _position = _index;
				// _index is also the index into greyIconItems, because GreyIconListAdapter reads
				// that list by position; size()-1 is the count row.
				if (_position != greyIconItems.size() - 1) {
					_dialog(greyIconItems.get(_position).get("fName").toString(), greyIconItems.get(_position).get("vName").toString(), keyword);
				}
			}
		});
		
		whiteIconList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _parent, View _itemView, int _index, long _id) {
				final int _position = _index;
				// Same guard for the white list: its final row is the count row and opens no
				// dialog.
				if (_position != whiteIconItems.size() - 1) {
					_dialog(whiteIconItems.get(_position).get("fName").toString(), whiteIconItems.get(_position).get("vName").toString(), keyword);
				}
			}
		});
	}
	
	/**
	 * Expects the six path and item lists to be empty, since everything here appends to them. It
	 * runs once, after initialize has bound the views.
	 */
	private void initializeLogic() {
		whiteIconList.setVisibility(View.GONE);
		greyIconList.setVisibility(View.GONE);
		display.add("black");
		display.add("grey");
		display.add("white");
		keyword = "black";

		// Fills each path list with the entries of its colour folder; the grey folder's files are
		// expected to end in "_grey600_24dp.png".
		FileUtil.listDir(FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_black"), blackIconPaths);
		FileUtil.listDir(FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_grey"), greyIconPaths);
		FileUtil.listDir(FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_white"), whiteIconPaths);
		path = FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_black/");
		// The count is taken before the row is appended, so 3 files give a fourth entry "3
		// icon(s)". That entry becomes the last row, which the click listeners ignore.
		blackIconPaths.add(String.valueOf((long)(blackIconPaths.size())).concat(" icon(s)"));
		greyIconPaths.add(String.valueOf((long)(greyIconPaths.size())).concat(" icon(s)"));
		whiteIconPaths.add(String.valueOf((long)(whiteIconPaths.size())).concat(" icon(s)"));
		pos = 0;
		// The loop covers every entry, the count row included, so the items list is always the
		// same length as the path list.
		for(int _repeat = 0; _repeat < (int)(blackIconPaths.size()); _repeat++) {
			temp = new HashMap<>();
			temp.put("fName", blackIconPaths.get((int)pos));
			try {
				if (blackIconPaths.get((int)pos).contains("_black_24dp.png")) {
					// Strips the folder prefix and the 15-character suffix "_black_24dp.png". For
					// example, ".../icon_black/home_black_24dp.png" gives "home", and
					// ".../icon_black/star.png" takes the else branch, which strips ".png" and
					// gives "star".
					temp.put("vName", blackIconPaths.get((int)pos).substring((int)(FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_black/").length()), (int)((blackIconPaths.get((int)pos).length() - 15))));
				}
				else {
					temp.put("vName", blackIconPaths.get((int)pos).substring((int)(FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_black/").length()), (int)((blackIconPaths.get((int)pos).length() - 4))));
				}
			} catch(Exception e) {
				temp.put("vName", blackIconPaths.get((int)pos));
			}
			blackIconItems.add(temp);
			pos++;
		}
		pos = 0;
		for(int _repeat = 0; _repeat < (int)(greyIconPaths.size()); _repeat++) {
			temp = new HashMap<>();
			temp.put("fName", greyIconPaths.get((int)pos));
			try {
				if (greyIconPaths.get((int)pos).contains("_grey600_24dp.png")) {
					// The grey suffix "_grey600_24dp.png" is 17 characters, two more than the
					// black and white suffixes.
					temp.put("vName", greyIconPaths.get((int)pos).substring((int)(FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_grey/").length()), (int)((greyIconPaths.get((int)pos).length() - 17))));
				}
				else {
					temp.put("vName", greyIconPaths.get((int)pos).substring((int)(FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_grey/").length()), (int)((greyIconPaths.get((int)pos).length() - 4))));
				}
			} catch(Exception e) {
				temp.put("vName", greyIconPaths.get((int)pos));
			}
			greyIconItems.add(temp);
			pos++;
		}
		pos = 0;
		for(int _repeat = 0; _repeat < (int)(whiteIconPaths.size()); _repeat++) {
			temp = new HashMap<>();
			temp.put("fName", whiteIconPaths.get((int)pos));
			try {
				if (whiteIconPaths.get((int)pos).contains("_white_24dp.png")) {
					temp.put("vName", whiteIconPaths.get((int)pos).substring((int)(FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_white/").length()), (int)((whiteIconPaths.get((int)pos).length() - 15))));
				}
				else {
					temp.put("vName", whiteIconPaths.get((int)pos).substring((int)(FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_white/").length()), (int)((whiteIconPaths.get((int)pos).length() - 4))));
				}
			} catch(Exception e) {
				temp.put("vName", whiteIconPaths.get((int)pos));
			}
			whiteIconItems.add(temp);
			pos++;
		}
		// Each adapter wraps the live items list rather than a copy, so clearing and refilling
		// that list in place is what _rebuildLists relies on.
		blackIconList.setAdapter(new BlackIconListAdapter(blackIconItems));
		((BaseAdapter)blackIconList.getAdapter()).notifyDataSetChanged();
		greyIconList.setAdapter(new GreyIconListAdapter(greyIconItems));
		((BaseAdapter)greyIconList.getAdapter()).notifyDataSetChanged();
		whiteIconList.setAdapter(new WhiteIconListAdapter(whiteIconItems));
		((BaseAdapter)whiteIconList.getAdapter()).notifyDataSetChanged();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Choices carried from the dialog to the Save click. action_keyword keeps its previous value
	 * (initially "") if the spinner position is not 0, 1 or 2.
	 */
	private String action_keyword = "";
	private String action_name = "";
	private boolean action_hidden = false;
	private String path_constructor = "";
	/**
	 * Builds and shows the editor for one icon: a 200x200 preview, a name field, a colour spinner
	 * and a hide checkbox. _photoPath is the file to move, _fileName the shown name and _keyword
	 * the colour of the list it came from.
	 */
	public void _dialog(final String _photoPath, String _fileName, final String _keyword) {
		// Seeds the name so that saving without an edit keeps the current name; the watcher
		// replaces it only with valid text.
		action_name = _fileName;
		final AlertDialog custom_dialog = new AlertDialog.Builder(MainActivity.this).create();
		View inflate = getLayoutInflater().inflate(R.layout.editor, null);
		custom_dialog.setView(inflate);
		// A transparent window background lets the editor layout's own background and shape show
		// through.
		custom_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		final CheckBox custom_dialog_hide = (CheckBox) inflate.findViewById(R.id.checkbox_hide);
		final Button custom_dialog_save = (Button) inflate.findViewById(R.id.button_save);
		Button custom_dialog_cancel = (Button) inflate.findViewById(R.id.button_cancel);
		final Spinner custom_dialog_sp = (Spinner) inflate.findViewById(R.id.spinner1);
		final TextView custom_dialog_txt6 = (TextView) inflate.findViewById(R.id.textview6);
		TextView custom_dialog_txt5 = (TextView) inflate.findViewById(R.id.textview5);
		final EditText custom_dialog_edit1 = (EditText) inflate.findViewById(R.id.edittext1);
		ImageView imageview1 = (ImageView) inflate.findViewById(R.id.imageview1);
		custom_dialog_edit1.setFocusable(true);
		custom_dialog_edit1.setFocusableInTouchMode(true);
		custom_dialog.setCancelable(true);
		custom_dialog.show();
		// The text is set before the watcher is attached, so the starting name is not validated
		// and Save starts enabled.
		custom_dialog_edit1.setText(_fileName);
		custom_dialog_txt5.setText(_fileName);
		custom_dialog_txt6.setVisibility(View.GONE);
		custom_dialog_sp.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, display));
		((ArrayAdapter)custom_dialog_sp.getAdapter()).notifyDataSetChanged();
		
		custom_dialog_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				action_hidden = custom_dialog_hide.isChecked();
				// The position is read only at click time, so the spinner preselection made at the
				// end of _dialog counts as the default choice.
				if (custom_dialog_sp.getSelectedItemPosition() == 0) {
					action_keyword = "black";
				}
				else {
					if (custom_dialog_sp.getSelectedItemPosition() == 1) {
						action_keyword = "grey";
					}
					else {
						if (custom_dialog_sp.getSelectedItemPosition() == 2) {
							action_keyword = "white";
						}
					}
				}
				// _photoPath, not the shared filePath field, is passed on, because adapter redraws
				// may have changed filePath while the dialog was open.
				_action(action_name, action_keyword, _photoPath, action_hidden);
				custom_dialog.dismiss();
			}
		});
		
		custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				custom_dialog.dismiss();
			}
		});
		
		custom_dialog_edit1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String _charSequence = _charSeq.toString();
				// names may not contain a colour keyword or a space, and may not be empty
				if (_charSequence.contains("black") || _charSequence.contains("grey") || _charSequence.contains("white") || _charSequence.contains(" ") || _charSequence.length() == 0) {
					custom_dialog_save.setEnabled(false);
					custom_dialog_txt6.setVisibility(View.VISIBLE);
				}
				else {
					// Invalid text leaves action_name at the last valid value, but Save is
					// disabled then, so that stale name cannot be saved.
					action_name = _charSequence.toString();
					custom_dialog_save.setEnabled(true);
					custom_dialog_txt6.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _editable) {
				
			}
		});
		
		// An unknown _keyword leaves the spinner on its first entry, "black".
		if (_keyword.equals("black")) {
			custom_dialog_sp.setSelection(0);
		}
		else {
			if (_keyword.equals("grey")) {
				custom_dialog_sp.setSelection(1);
			}
			else {
				if (_keyword.equals("white")) {
					custom_dialog_sp.setSelection(2);
				}
			}
		}
		filePath = _photoPath;
		imageview1.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(filePath, 200, 200));
	}
	
	/**
	 * Moves _oldPath to a path built from _name and _keyword, then reloads every list. The move is
	 * a copy now and a delete of the original 100 ms later.
	 */
	public void _action(String _name, String _keyword, final String _oldPath, boolean _hide) {
		if (_hide) {
			// Hidden icons go to a hidden_icon_ folder that no list reads, and always use the
			// plain keyword. For example, "home" with "grey" gives
			// .../iconpack/hidden_icon_grey/home_grey_24dp.png.
			path_constructor = FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/hidden_icon_".concat(_keyword.concat("/".concat(_name.concat("_".concat(_keyword.concat("_24dp.png")))))));
			SketchwareUtil.showMessage(getApplicationContext(), path_constructor);
		}
		else {
			// Example: "home" and "black" give .../iconpack/icon_black/home_black_24dp.png. Grey
			// icons take "grey600", the suffix the grey list strips: .../icon_grey/home_grey600_24dp.png.
			path_constructor = FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_".concat(_keyword.concat("/".concat(_name.concat("_".concat((_keyword.equals("grey") ? "grey600" : _keyword).concat("_24dp.png")))))));
			SketchwareUtil.showMessage(getApplicationContext(), path_constructor);
		}
		// When the built path contains the old one, for example when saving with the same name and
		// colour, the file would be copied over itself and then deleted. The whole move is
		// therefore skipped and the lists stay as they are.
		if (!path_constructor.contains(_oldPath)) {
			FileUtil.copyFile(_oldPath, path_constructor);
			// The timer thread only schedules the work. Deleting and rebuilding run inside
			// runOnUiThread because they touch the adapters' lists and the ListViews.
			delay = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// One-shot task: cancelling it inside its own run stops it from being
							// run again.
							delay.cancel();
							// The original is deleted only after the copy was issued, so a failed
							// copy still leaves the old file deleted.
							FileUtil.deleteFile(_oldPath);
							// _rebuildLists appends to these lists without clearing them, so they must be
							// emptied first or every row would appear twice. The adapters hold
							// these same list objects.
							blackIconPaths.clear();
							greyIconPaths.clear();
							whiteIconPaths.clear();
							blackIconItems.clear();
							greyIconItems.clear();
							whiteIconItems.clear();
							_rebuildLists();
						}
					});
				}
			};
			_timer.schedule(delay, 100);
		}
	}
	
	/**
	 * Repeats the folder scan and row building of initializeLogic. It runs after _action has
	 * emptied all six lists, and then sets fresh adapters on the three ListViews.
	 */
	public void _rebuildLists() {
		FileUtil.listDir(FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_black"), blackIconPaths);
		FileUtil.listDir(FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_grey"), greyIconPaths);
		FileUtil.listDir(FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_white"), whiteIconPaths);
		path = FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_black/");
		blackIconPaths.add(String.valueOf((long)(blackIconPaths.size())).concat(" icon(s)"));
		greyIconPaths.add(String.valueOf((long)(greyIconPaths.size())).concat(" icon(s)"));
		whiteIconPaths.add(String.valueOf((long)(whiteIconPaths.size())).concat(" icon(s)"));
		pos = 0;
		// Same naming rules as initializeLogic: the 15-character suffix for black and white, 17
		// for grey, ".png" otherwise, and the raw entry on failure.
		for(int _repeat = 0; _repeat < (int)(blackIconPaths.size()); _repeat++) {
			temp = new HashMap<>();
			temp.put("fName", blackIconPaths.get((int)pos));
			try {
				if (blackIconPaths.get((int)pos).contains("_black_24dp.png")) {
					temp.put("vName", blackIconPaths.get((int)pos).substring((int)(FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_black/").length()), (int)((blackIconPaths.get((int)pos).length() - 15))));
				}
				else {
					temp.put("vName", blackIconPaths.get((int)pos).substring((int)(FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_black/").length()), (int)((blackIconPaths.get((int)pos).length() - 4))));
				}
			} catch(Exception e) {
				temp.put("vName", blackIconPaths.get((int)pos));
			}
			blackIconItems.add(temp);
			pos++;
		}
		pos = 0;
		for(int _repeat = 0; _repeat < (int)(greyIconPaths.size()); _repeat++) {
			temp = new HashMap<>();
			temp.put("fName", greyIconPaths.get((int)pos));
			try {
				if (greyIconPaths.get((int)pos).contains("_grey600_24dp.png")) {
					temp.put("vName", greyIconPaths.get((int)pos).substring((int)(FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_grey/").length()), (int)((greyIconPaths.get((int)pos).length() - 17))));
				}
				else {
					temp.put("vName", greyIconPaths.get((int)pos).substring((int)(FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_grey/").length()), (int)((greyIconPaths.get((int)pos).length() - 4))));
				}
			} catch(Exception e) {
				temp.put("vName", greyIconPaths.get((int)pos));
			}
			greyIconItems.add(temp);
			pos++;
		}
		pos = 0;
		for(int _repeat = 0; _repeat < (int)(whiteIconPaths.size()); _repeat++) {
			temp = new HashMap<>();
			temp.put("fName", whiteIconPaths.get((int)pos));
			try {
				if (whiteIconPaths.get((int)pos).contains("_white_24dp.png")) {
					temp.put("vName", whiteIconPaths.get((int)pos).substring((int)(FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_white/").length()), (int)((whiteIconPaths.get((int)pos).length() - 15))));
				}
				else {
					temp.put("vName", whiteIconPaths.get((int)pos).substring((int)(FileUtil.getExternalStorageDir().concat("/.sketchware/temp/iconpack/icon_white/").length()), (int)((whiteIconPaths.get((int)pos).length() - 4))));
				}
			} catch(Exception e) {
				temp.put("vName", whiteIconPaths.get((int)pos));
			}
			whiteIconItems.add(temp);
			pos++;
		}
		// New adapters are set on every rebuild, which redraws the lists and scrolls each one back
		// to the top.
		blackIconList.setAdapter(new BlackIconListAdapter(blackIconItems));
		((BaseAdapter)blackIconList.getAdapter()).notifyDataSetChanged();
		greyIconList.setAdapter(new GreyIconListAdapter(greyIconItems));
		((BaseAdapter)greyIconList.getAdapter()).notifyDataSetChanged();
		whiteIconList.setAdapter(new WhiteIconListAdapter(whiteIconItems));
		((BaseAdapter)whiteIconList.getAdapter()).notifyDataSetChanged();
	}
	
	/**
	 * Renders blackIconItems row by row; getItemId is just the position, because rows have no
	 * stable identity across rebuilds.
	 */
	public class BlackIconListAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public BlackIconListAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			// Reuses a recycled row view when the ListView supplies one; otherwise it inflates the
			// row layout.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.bbb, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final ImageView imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
			final TextView textview1 = (TextView) _view.findViewById(R.id.textview1);

			textview1.setText(_data.get((int)_position).get("vName").toString());
			// Writes the activity-wide filePath as a side effect, which is why _dialog resets it.
			filePath = _data.get((int)_position).get("fName").toString();
			// Decodes a 64x64 thumbnail on every bind; nothing is cached, so scrolling decodes
			// again.
			imageview1.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(filePath, 64, 64));
			return _view;
		}
	}
	
	/**
	 * Same binding as the black adapter, using the ggg row layout for the grey items.
	 */
	public class GreyIconListAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public GreyIconListAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.ggg, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final ImageView imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
			final TextView textview1 = (TextView) _view.findViewById(R.id.textview1);

			textview1.setText(_data.get((int)_position).get("vName").toString());
			filePath = _data.get((int)_position).get("fName").toString();
			imageview1.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(filePath, 64, 64));
			return _view;
		}
	}
	
	/**
	 * Same binding as the black adapter, using the www row layout for the white items.
	 */
	public class WhiteIconListAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public WhiteIconListAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.www, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final ImageView imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
			final TextView textview1 = (TextView) _view.findViewById(R.id.textview1);

			textview1.setText(_data.get((int)_position).get("vName").toString());
			filePath = _data.get((int)_position).get("fName").toString();
			imageview1.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(filePath, 64, 64));
			return _view;
		}
	}
	
	/**
	 * Shows a short toast using the application context.
	 */
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns the view's x position in window coordinates; getLocationY below returns the y value
	 * from the same call.
	 */
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Both bounds are inclusive: min 1 and max 6 give nextInt(6) + 1, which ranges from 1 to 6. If
	 * max is below min, nextInt throws IllegalArgumentException.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * Collects the keys of the entries marked true in the checked-position array, as doubles in
	 * ascending position order.
	 */
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	/**
	 * Converts dp to pixels using the current display density; at density 2.0, an input of 16
	 * returns 32.0.
	 */
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
