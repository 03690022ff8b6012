/*
 * Checks TempActivity's layout and the helper methods that MainActivity and TempActivity both
 * expose. call reaches those helpers by reflection, taking the first public method with a matching
 * name and argument count. A helper that throws therefore surfaces as InvocationTargetException,
 * with the real exception as its cause. Each helper is checked against the platform value it
 * should mirror, such as the window location, the display metrics and the density.
 */
package com.galvito.SketchwareIconPackManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TempActivityTest {
	
	@Test
	public void tempActivityOpensWithItsSpinnerAndTextField() {
		TempActivity _activity = Robolectric.buildActivity(TempActivity.class).setup().get();
		// The spinner starts with an empty adapter.
		assertEquals(0, ((Spinner) _activity.findViewById(R.id.spinner1)).getAdapter().getCount());
		assertTrue(_activity.findViewById(R.id.edittext1) instanceof EditText);
	}
	
	@Test
	public void helperCallsWorkOnBothScreens() throws Exception {
		for (Class<? extends Activity> _screen : Arrays.asList(MainActivity.class, TempActivity.class)) {
			Activity _activity = Robolectric.buildActivity(_screen).setup().get();
			call(_activity, "showMessage", "hello");
			assertEquals("hello", ShadowToast.getTextOfLatestToast());
			View _content = ((ViewGroup) _activity.findViewById(android.R.id.content)).getChildAt(0);
			int[] _location = new int[2];
			_content.getLocationInWindow(_location);
			assertEquals(_location[0], call(_activity, "getLocationX", _content));
			// Both coordinates must equal what getLocationInWindow reports for the same view.
			assertEquals(_location[1], call(_activity, "getLocationY", _content));
			Set<Object> _drawn = new HashSet<>();
			// 200 draws from 3 to 5 must hit each of 3, 4 and 5, which shows both ends are
			// included. A chance miss is very unlikely.
			for (int _i = 0; _i < 200; _i++) _drawn.add(call(_activity, "getRandom", 3, 5));
			assertEquals(new HashSet<Object>(Arrays.asList(3, 4, 5)), _drawn);
			try {
				// Reversed bounds must throw IllegalArgumentException, which reflection wraps.
				call(_activity, "getRandom", 5, 3);
				throw new AssertionError("getRandom(5, 3) should throw");
			} catch (InvocationTargetException e) {
				assertTrue(e.getCause() instanceof IllegalArgumentException);
			}
			ListView _list = new ListView(_activity);
			_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			_list.setAdapter(new ArrayAdapter<String>(_activity, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
			_list.setItemChecked(0, true);
			_list.setItemChecked(2, true);
			_list.setItemChecked(0, false);
			// Unchecking 0 leaves only position 2 checked. The helper returns positions as
			// doubles, hence 2.0.
			assertEquals(Arrays.asList(2.0), call(_activity, "getCheckedItemPositionsToArray", _list));
			DisplayMetrics _metrics = _activity.getResources().getDisplayMetrics();
			// 16 dp must equal 16 times the density, within 0.001.
			assertEquals(16 * _metrics.density, (Float) call(_activity, "getDip", 16), 0.001f);
			assertEquals(_metrics.widthPixels, call(_activity, "getDisplayWidthPixels"));
			assertEquals(_metrics.heightPixels, call(_activity, "getDisplayHeightPixels"));
		}
	}
	
	/** Both screens carry the same helpers without a shared type, so they are called by name. */
	private static Object call(Object _target, String _name, Object... _args) throws Exception {
		for (Method _method : _target.getClass().getMethods()) {
			// Matching is on name and count alone. invoke then checks the argument types and
			// unboxes boxed ints for int parameters.
			if (_method.getName().equals(_name) && _method.getParameterTypes().length == _args.length) {
				return _method.invoke(_target, _args);
			}
		}
		// When no method matches, NoSuchMethodException fails the test.
		throw new NoSuchMethodException(_name);
	}
}
