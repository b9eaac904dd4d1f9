/*
 * Robolectric test of the nearby-members tab for a guest with a location. A GPS fix is fed to
 * Robolectric's shadow LocationManager before the tab is chosen. The tab reuses the topic list
 * view, whose rows turn into members: three in distance order, then one after the female filter. A
 * row opens that member's profile, with the member id passed as a string extra.
 */
package com.welrefen.android.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.welrefen.android.R;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.OthersDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With a location, the nearby tab lists members by distance; the gender filter narrows it; a row opens the member. */
@RunWith(RobolectricTestRunner.class)
public class NearbyPeopleTest extends TopicTest {

	@Test
	public void nearbyTabListsMembersByDistanceAndFiltersByGender() {
		MainActivity main = launch();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(23.13);
		here.setLongitude(113.265);
		// The fix goes in through Robolectric's shadow, and the short idle gives the app time to
		// take it in before the tab is chosen.
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		idleFor(100);
		final ListView list = topicsTab(main, 3);
		click(main, R.id.nearby_tab);
		// Waiting on the first nickname as well as the count keeps the topic rows, also three,
		// from passing the check.
		waitFor("the nearby members", () -> rows(list) == 3 && text(list, 0, R.id.tv_nickname).equals("小明"));
		assertEquals("阿兰", text(list, 1, R.id.tv_nickname));
		assertEquals("老周", text(list, 2, R.id.tv_nickname));

		// The filter panel is opened from location_hint, set to women, and closed to apply it.
		click(main, R.id.location_hint);
		click(main, R.id.gender_female);
		click(main, R.id.filter_close);
		waitFor("the women nearby", () -> rows(list) == 1);
		assertEquals("阿兰", text(list, 0, R.id.tv_nickname));

		list.performItemClick(row(list, 0), 0, 0);
		OthersDetailActivity member = await(main, OthersDetailActivity.class);
		assertEquals("10002", member.getIntent().getStringExtra("targetMemberId"));
	}
}
