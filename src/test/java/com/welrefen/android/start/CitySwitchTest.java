/*
 * Plays a full launch with a GPS fix outside the current city. The launcher's next started intent
 * is built into MainActivity, the switch offer is accepted, and the home tab reloads with that
 * city's events. The city label in the home fragment's title then opens CitySelectionActivity for
 * a result. Picking 北京 there and handing the result back to the main screen makes 北京 current and
 * reloads the tab. The home helper reaches the home fragment through the private tabFragments
 * array by reflection, indexed by DockTab ordinal.
 */
package com.welrefen.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.CitySelectionActivity;
import com.welrefen.android.activity.LauncherActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.model.City;
import com.welrefen.android.model.DockTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** A GPS fix in another city offers the switch; the title's city opens the city list. */
@RunWith(RobolectricTestRunner.class)
public class CitySwitchTest extends AppTest {

	static View home(MainActivity main) {
		Fragment[] fragments = ReflectionHelpers.getField(main, "tabFragments");
		return fragments[DockTab.ACTIVITY.ordinal()].getView();
	}

	/**
	 * Polls until the given text appears among the main screen's visible texts, for content that
	 * arrives after a server answer.
	 */
	static void waitForText(final MainActivity main, final String text) {
		waitFor("\"" + text + "\" on the main screen", new Callable<Boolean>() {
			public Boolean call() {
				return Screens.texts(main).contains(text);
			}
		});
	}

	@Test
	public void gpsFixOffersItsCityAndTheTitleSwitchesCity() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2);
		fix.setLongitude(121.5);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		idleFor(100);

		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		LauncherActivity launcher = start(launch);
		idleFor(1500);
		// The main screen is built through an ActivityController rather than started plainly, so
		// the test can pause and resume it around the city list.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				shadowOf(launcher).getNextStartedActivity()).setup();
		final MainActivity main = controller.get();
		assertTrue(Screens.dialog().contains("看起来你好像在【上海】而非【广州】，需要切换城市吗？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		waitForText(main, "外滩爵士之夜");
		assertEquals("上海", app().getCurrentCity().getName());
		assertEquals("上海", ((TextView) home(main).findViewById(R.id.currentCity)).getText().toString());

		// The title's city opens the city list; the city picked there becomes current and the tab reloads.
		home(main).findViewById(R.id.currentCity).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		// The main screen is paused while the city list is in front and resumed after receiving
		// the result, as in a real lifecycle; the tab's reload is awaited only after the resume.
		controller.pause();
		CitySelectionActivity selection = start(request.intent);
		assertTrue(Screens.texts(selection).contains("当前城市：上海"));
		ListView list = (ListView) selection.findViewById(R.id.lv_city_module_list);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Rows carry their City as the view tag. Only rows laid out as children are searched,
			// and the loop stops at the first 北京 row.
			if (row.getTag() instanceof City && ((City) row.getTag()).getName().equals("北京")) {
				list.performItemClick(row, i, list.getItemIdAtPosition(i));
				break;
			}
		}
		assertTrue(selection.isFinishing());
		shadowOf(main).receiveResult(request.intent, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
		controller.resume();
		waitForText(main, "胡同里的独角戏");
		assertEquals(2, app().getCurrentCity().getCityId());
		assertEquals("北京", ((TextView) home(main).findViewById(R.id.currentCity)).getText().toString());
		assertTrue(!Screens.texts(main).contains("外滩爵士之夜"));
	}
}
