/*
 * Makes the app's token stale by logging the same member in again on the stub server, then sends
 * member-only requests. Over HTTP, liking an event shows a dialog, and the member stays logged in
 * until its button is pressed. Over HTTPS, the addresses row logs the member out at once. Each
 * path ends with no member and no token, the logged-out toast, and the launcher started over the
 * finishing screen.
 */
package com.welrefen.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.LauncherActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.DockTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Once the member logs in elsewhere, the server no longer knows the app's token: a member-only
 * request over HTTP gets 401 (a dialog whose button logs out), over HTTPS status -403 (logs out at once).
 */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest extends AppTest {

	/**
	 * A new server-side login for the same phone invalidates the app's stored token, and the
	 * assert confirms this before any request is sent.
	 */
	static void loggedInElsewhere() {
		String token = app().getToken();
		server.StubServer.state().login(server.StubServer.state().memberIdByPhone(PHONE));
		assertFalse(server.StubServer.state().tokenValid(token));
	}

	static void waitForLogout() {
		waitFor("the logout", new Callable<Boolean>() {
			public Boolean call() {
				return app().getMember() == null;
			}
		});
		assertNull(app().getToken());
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deadTokenLogsTheMemberOutOverHttpAndHttps() {
		login(PHONE, PASSWORD);
		shadowOf(app()).clearNextStartedActivities();
		MainActivity main = launch();
		loggedInElsewhere();

		// HTTP: liking an event answers 401; the dialog's button logs out and opens the launcher.
		shadowOf(app()).clearNextStartedActivities();
		// The detail screen is not started at once here, so the test polls for a started activity
		// before taking it.
		AppUtils.openEventDetailDirect(4, main);
		waitFor("the event detail", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app()).peekNextStartedActivity() != null;
			}
		});
		final Activity detail = next(main, EventDetailActivity.class);
		click(detail, R.id.eventLikeButton);
		waitFor("the dialog", new Callable<Boolean>() {
			public Boolean call() {
				return Screens.dialog().contains("重新登录");
			}
		});
		// The member is still logged in until the dialog's button is pressed, so the 401 alone
		// does not log out.
		assertTrue(app().getMember() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		waitForLogout();
		next(detail, LauncherActivity.class);
		assertTrue(detail.isFinishing());

		// HTTPS: the member's addresses answer -403, which logs out without asking.
		login(PHONE, PASSWORD);
		shadowOf(app()).clearNextStartedActivities();
		main = launch();
		click(main, DockTab.ME.getTitleResId());
		final Activity screen = main;
		// The profile must load its nickname with the still-valid token before the token is
		// killed, so the later logout comes from the addresses request.
		waitFor("the profile", new Callable<Boolean>() {
			public Boolean call() {
				return Screens.texts(screen).contains("小明");
			}
		});
		loggedInElsewhere();
		shadowOf(app()).clearNextStartedActivities();
		click(main, R.id.address_row);
		waitForLogout();
		next(main, LauncherActivity.class);
		assertTrue(main.isFinishing());
	}
}
