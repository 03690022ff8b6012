/*
 * Sets up a screen with a dropdown and a text field: onCreate inflates the temp layout, initialize
 * finds both views and attaches listeners, then initializeLogic backs the dropdown with the
 * classes list. This order is required because initializeLogic uses spinner1, which is assigned
 * only in initialize. The remaining public methods are standalone helpers for toasts, view
 * positions, random numbers, checked list rows and display metrics.
 */
package com.galvito.SketchwareIconPackManager;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

public class TempActivity extends Activity {
	
	
	/**
	 * The spinner's adapter holds this same list, so entries added to it appear once
	 * notifyDataSetChanged is called.
	 */
	private ArrayList<String> classes = new ArrayList<>();
	private Spinner spinner1;
	private EditText edittext1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temp);
		initialize(savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle savedInstanceState) {
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		edittext1 = (EditText) findViewById(R.id.edittext1);
		
		spinner1.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> _parent, View _view, int _position, long _id) {
					
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> _parent) {
					
				}
			});
		
		edittext1.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence _sequence, int _start, int _before, int _count) {
					final String _charSeq = _sequence.toString();
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence _sequence, int _start, int _count, int _after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable _editable) {
					
				}
			});
	}
	
	private void initializeLogic() {
		spinner1.setAdapter(new ArrayAdapter(getBaseContext(),android.R.layout.simple_spinner_dropdown_item,classes));
		((ArrayAdapter)spinner1.getAdapter()).notifyDataSetChanged();
		spinner1.setSelection(spinner1.getSelectedItemPosition());
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// Window coordinates are written into a two-element array, with x at index 0 and y at
		// index 1.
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
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive: with min 3 and max 5, nextInt(3) yields 0 to 2, shifted to 3
		// to 5.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array can map positions to false, so only true entries are kept, returned as
		// doubles; rows 1 and 4 checked give [1.0, 4.0].
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Scales by screen density, so 10 dp at density 2.0 gives 20.0 pixels.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
