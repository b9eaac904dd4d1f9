/*
 * Simulates GPS fixes through Robolectric's LocationManager shadow and checks the city-switch
 * offer. After the user declines it, the current city stays 广州 and the home tab still loads its
 * events. A later fix elsewhere, followed by a tab switch, brings no second dialog.
 */
package com.welrefen.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.model.DockTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** City switch rules: declining the GPS offer keeps the city, and the offer is made once per run. */
@RunWith(RobolectricTestRunner.class)
public class CityRulesTest extends AppTest {

	/**
	 * Feeds one GPS fix stamped with the current time to the shadow location manager, then idles
	 * 100 ms so listeners receive it; CitySwitchTest builds its fix the same way.
	 */
	static void fix(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		idleFor(100);
	}

	@Test
	public void declinedOfferKeepsTheCityAndIsNotMadeAgain() {
		fix(39.9, 116.4);
		MainActivity main = launch();
		assertTrue(Screens.dialog().contains("看起来你好像在【北京】而非【广州】，需要切换城市吗？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeBtn).performClick();
		CitySwitchTest.waitForText(main, "星河夏夜交响音乐会");
		assertEquals("广州", app().getCurrentCity().getName());

		// Clearing the dialog record makes the later empty-dialog check see only dialogs shown
		// after this point.
		ShadowDialog.reset();
		fix(31.2, 121.5);
		click(main, DockTab.CREATE.getTitleResId());
		assertTrue(Screens.dialog().isEmpty());
		assertEquals(DockTab.CREATE, app().getCurrentFrame());
		assertEquals("广州", app().getCurrentCity().getName());
	}
}
