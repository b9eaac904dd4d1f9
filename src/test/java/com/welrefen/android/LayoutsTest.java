/*
 * Smoke test that inflates each layout resource listed as a field of the generated R.layout class
 * inside a plain activity, and fails with the layout's name if inflation throws.
 */
package com.welrefen.android;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Every layout the code names inflates, with the project's own widgets and the stand-ins in it. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LayoutInflater inflater = LayoutInflater.from(activity);
		FrameLayout parent = new FrameLayout(activity);
		for (Field layout : R.layout.class.getFields()) {
			try {
				// With attachToRoot false the parent only supplies layout params, so each inflated
				// view is returned without being added to it.
				assertNotNull(inflater.inflate(layout.getInt(null), parent, false));
			} catch (RuntimeException e) {
				throw new AssertionError("layout " + layout.getName(), e);
			}
		}
	}
}
