/*
 * Checks the launcher's one-time work across two starts. The first start fetches promotion id 7
 * and sends one install-shortcut broadcast. The second start has a logged-in member, id 9 on the
 * server and the needLogin extra. It keeps id 7, sends no second shortcut, hides the login bar and
 * moves on to the main screen after its delay.
 */
package com.welrefen.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.LauncherActivity;
import com.welrefen.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Launcher rules: the shortcut and the promotion id are asked for once; a member skips the login bar. */
@RunWith(RobolectricTestRunner.class)
public class LauncherRulesTest extends AppTest {

	/**
	 * Counts, by action, the install-shortcut broadcasts the app has sent so far.
	 */
	static int shortcuts() {
		int n = 0;
		for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
			n += "com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction()) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void shortcutAndPromotionOnceAndNoLoginBarForAMember() throws Exception {
		server.StubServer.state().setPromotion(app().getDeviceUuid(), 7);
		launch();
		waitFor("the promotion id", new Callable<Boolean>() {
			public Boolean call() {
				return app().hasGotPromotionId();
			}
		});
		assertEquals(1, shortcuts());

		// Another start asks neither again.
		server.StubServer.state().setPromotion(app().getDeviceUuid(), 9);
		login(PHONE, PASSWORD);
		shadowOf(app()).clearNextStartedActivities();
		LauncherActivity launcher = start(new Intent(app(), LauncherActivity.class).putExtra("needLogin", "needLogin"));
		// The real sleep gives background work of the second start time to run before the looper
		// is idled, so a repeated promotion fetch or shortcut would reach the assertions below.
		Thread.sleep(500);
		idleFor(900);
		assertEquals(7, app().getPromotionId());
		assertEquals(1, shortcuts());

		// A member is past the login bar: the launcher moves on by itself.
		assertEquals(View.GONE, launcher.findViewById(R.id.login_bar).getVisibility());
		assertEquals(View.GONE, launcher.findViewById(R.id.debug_btn).getVisibility());
		assertNull(shadowOf(app()).getNextStartedActivity());
		idleFor(200);
		next(launcher, MainActivity.class);
	}
}
