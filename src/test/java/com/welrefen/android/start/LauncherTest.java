/*
 * Starts the launcher from the manifest's launch intent and checks what it does at once. It stores
 * the display width and height in the "tonight" preferences, starts GetNextLaunchImgService, hides
 * the login bar and fetches the promotion id. The main screen must start between 900 ms and 1100
 * ms of looper time later. A second start with the needLogin extra and no member shows the login
 * bar and waits. Its login and register buttons open their screens without finishing the launcher,
 * while the debug button opens the main screen and finishes it.
 */
package com.welrefen.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.LauncherActivity;
import com.welrefen.android.activity.LoginActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.RegisterStep1Activity;
import com.welrefen.android.services.GetNextLaunchImgService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The launcher, from the manifest's launcher intent, and its login bar. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends AppTest {

	@Test
	public void launcherRecordsScreenFetchesPromotionThenOpensMainOrShowsLoginBar() {
		server.StubServer.state().setPromotion(app().getDeviceUuid(), 7);
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		LauncherActivity launcher = start(launch);

		DisplayMetrics dm = launcher.getResources().getDisplayMetrics();
		assertEquals(dm.widthPixels, app().getSharedPreferences("tonight", 0).getInt("dmWidth", 0));
		assertEquals(dm.heightPixels, app().getSharedPreferences("tonight", 0).getInt("dmHeight", 0));
		assertEquals(GetNextLaunchImgService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
		assertEquals(View.GONE, launcher.findViewById(R.id.login_bar).getVisibility());
		waitFor("the promotion id", new Callable<Boolean>() {
			public Boolean call() {
				return app().hasGotPromotionId();
			}
		});
		assertEquals(7, app().getPromotionId());

		// The main screen opens after the delay, not before.
		idleFor(900);
		// Nothing has started at 900 ms, and the main screen has started 200 ms later, which
		// bounds the delay.
		assertNull(shadowOf(launcher).getNextStartedActivity());
		idleFor(200);
		next(launcher, MainActivity.class);
		assertTrue(launcher.isFinishing());
		// Cleared so the next() checks on the second launcher see only the activities it starts.
		shadowOf(app()).clearNextStartedActivities();

		// With "needLogin" and nobody logged in, the login bar waits for the user.
		Intent needLogin = new Intent(app(), LauncherActivity.class).putExtra("needLogin", "needLogin");
		LauncherActivity bar = start(needLogin);
		assertEquals(View.VISIBLE, bar.findViewById(R.id.login_bar).getVisibility());
		idleFor(1500);
		// Even 1500 ms, well past the first launcher's delay, starts nothing while the login bar
		// is shown.
		assertNull(shadowOf(bar).getNextStartedActivity());
		click(bar, R.id.login_btn);
		next(bar, LoginActivity.class);
		click(bar, R.id.register_btn);
		next(bar, RegisterStep1Activity.class);
		assertFalse(bar.isFinishing());
		click(bar, R.id.debug_btn);
		next(bar, MainActivity.class);
		assertTrue(bar.isFinishing());
	}
}
