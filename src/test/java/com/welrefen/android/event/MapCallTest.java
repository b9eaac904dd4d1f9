package com.welrefen.android.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.activity.CallPhoneActivity;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The venue row opens a map (the web map when no map app answers); the phone row calls the organizer. */
@RunWith(RobolectricTestRunner.class)
public class MapCallTest extends EventTest {

	@Test
	public void venueOpensMapAndPhoneRowDials() throws Exception {
		int own = memberCreatesEvent(10002, "阿兰的周末聚会");
		MainActivity main = home();
		EventDetailActivity detail = open(main, 1);

		// no map app on this phone: the web map of the venue in the app's web screen
		row(detail, R.id.hostAddress).performClick();
		WebActivity web = next(detail, WebActivity.class);
		// the address, shortened to the width of 20 narrow letters
		assertEquals("广州市越秀区星河...", web.getIntent().getStringExtra("title"));
		String url = web.getIntent().getStringExtra("url");
		assertTrue(url, url.startsWith("file://"));
		String html = new String(Files.readAllBytes(new File(url.substring("file://".length())).toPath()), StandardCharsets.UTF_8);
		assertTrue(html.contains("new BMap.Point(113.28, 23.129)"));

		// with a map app, the geo intent goes to it
		Intent geo = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("geo:23.129,113.28?q=广州市越秀区星河..."));
		ResolveInfo map = new ResolveInfo();
		map.activityInfo = new ActivityInfo();
		map.activityInfo.packageName = "com.example.maps";
		map.activityInfo.name = "com.example.maps.MapActivity";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(geo, map);
		row(detail, R.id.hostAddress).performClick();
		Intent shown = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shown.getAction());
		assertEquals(geo.getData(), shown.getData());

		// the phone row: one number, dialled from the call screen
		row(detail, R.id.eventPhone).performClick();
		CallPhoneActivity call = next(detail, CallPhoneActivity.class);
		assertEquals(View.GONE, call.findViewById(R.id.layout_2).getVisibility());
		click(call, R.id.phone_1);
		Intent dial = shadowOf(call).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:020-12345678", dial.getDataString());

		// an event with two numbers offers both
		detail = open(main, own);
		row(detail, R.id.eventPhone).performClick();
		call = next(detail, CallPhoneActivity.class);
		assertEquals(View.VISIBLE, call.findViewById(R.id.layout_2).getVisibility());
		assertEquals(View.GONE, call.findViewById(R.id.layout_3).getVisibility());
		click(call, R.id.phone_2);
		assertEquals("tel:020-88886666", shadowOf(call).getNextStartedActivity().getDataString());
	}
}
