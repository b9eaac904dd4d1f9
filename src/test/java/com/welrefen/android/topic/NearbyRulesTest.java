/*
 * Robolectric test where the logged-in member first adds nine topics through the API, so the topic
 * list holds 12 and spans pages. Without a location, the nearby tab brings up the dialog, keeps
 * location_hint hidden and leaves all 12 topic rows. Once a fix is fed in, the tab opens on the
 * first page of nearby members, two others.
 */
package com.welrefen.android.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import com.welrefen.android.R;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The topic list pages on scrolling; the nearby tab is refused without a location (the code's
 * dialog, the tab stays), and opens on its first page however far the topics were scrolled.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyRulesTest extends TopicTest {

	@Test
	public void nearbyNeedsALocationAndStartsOnItsFirstPage() throws Exception {
		login(PHONE, PASSWORD);
		ApiEndpoint create = ApiEndpoint.CREATE_GAMBIT;
		// Nine new topics plus the three that exist make 12, more than the first 10 rows.
		for (int i = 1; i <= 9; i++) {
			AppUtils.requestMethod(create, new JSONObject().put("topicName", "新话题" + i), create.getProtocol());
		}
		MainActivity main = launch();
		final ListView list = topicsTab(main, 10);
		scrollToEnd(list);
		// Scrolling to the end loads the rest, taking the list from 10 rows to 12.
		waitForRows(list, 12);

		click(main, R.id.nearby_tab);
		assertEquals("无法确定您的当前位置，请检查手机的定位（GPS）功能是否正常开启？", InviteBlockedTest.message(ShadowDialog.getLatestDialog()));
		assertEquals(View.GONE, main.findViewById(R.id.location_hint).getVisibility());
		// The refused tab leaves the scrolled topic list as it was.
		assertEquals(12, rows(list));

		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(23.13);
		here.setLongitude(113.265);
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		idleFor(100);
		click(main, R.id.nearby_tab);
		assertEquals(View.VISIBLE, main.findViewById(R.id.location_hint).getVisibility());
		// Two rows here, where the guest in NearbyPeopleTest sees three: the list holds only the
		// others, starting from its first page even though the topics were paged.
		waitFor("the others nearby", () -> rows(list) == 2 && text(list, 0, R.id.tv_nickname).equals("阿兰"));
	}
}
