package com.welrefen.android.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.welrefen.android.AppTest;
import com.welrefen.android.common.DefaultDataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** What Tonight.onCreate sets up as the app starts. */
@RunWith(RobolectricTestRunner.class)
public class InitTest extends AppTest {

	@Test
	public void startLoadsCitiesRegistersPushAndFollowsTheLocation() throws Exception {
		// the bundled cities.json (version 1), the first city becomes current
		assertEquals(1, app().getCityDataVersion());
		assertEquals(4, app().getCityList().size());
		assertEquals("广州", app().getCurrentCity().getName());
		// preferences and chat logs are read; a first start records its version code
		assertNotNull(app().getChatMsgs());
		assertEquals(app().getVersionCode(), app().getSharedPreferences("tonight", Context.MODE_PRIVATE).getInt("currentVersionCode", -1));
		// the bundled logo stands in for share images not fetched yet
		assertArrayEquals(DefaultDataLoader.readAll(app().getAssets().open("yoyu_logo.png")), DefaultDataLoader.getData("http://open.service.example/pics/none.jpg"));

		// the push service answers the registration; the receiver uploads the new id
		waitFor("the push registration upload", new Callable<Boolean>() {
			public Boolean call() {
				return app().getRegId() != null;
			}
		});
		assertEquals(app().getRegId(), server.StubServer.state().pushRegistrations().get(app().getDeviceUuid()));

		// location updates follow the provider's fixes
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.91);
		fix.setLongitude(116.39);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
		idleFor(100);
		assertNotNull(app().getLocation());
		assertEquals(39.91, app().getLocation().getLatitude(), 1e-6);
	}
}
