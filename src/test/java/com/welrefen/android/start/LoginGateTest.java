/*
 * Follows a logged-out tap on the main screen's edit button. The login dialog's positive button
 * finishes the main screen and opens the launcher with its login bar. The login screen then logs
 * the member in and opens a fresh main screen, where the same tap opens the first step of the
 * event editor with no dialog.
 */
package com.welrefen.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.LauncherActivity;
import com.welrefen.android.activity.LoginActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.UpdateUserEventStep1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** A member-only action asks a logged-out user to log in, through the launcher's login bar. */
@RunWith(RobolectricTestRunner.class)
public class LoginGateTest extends AppTest {

	@Test
	public void memberOnlyActionLeadsThroughTheLoginBarAndThenRuns() {
		MainActivity main = launch();
		shadowOf(app()).clearNextStartedActivities();
		click(main, R.id.editView);
		assertTrue(Screens.dialog().contains("需要登录才能继续操作,是否登录？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		LauncherActivity launcher = next(main, LauncherActivity.class);
		assertTrue(main.isFinishing());
		assertEquals(View.VISIBLE, launcher.findViewById(R.id.login_bar).getVisibility());

		click(launcher, R.id.login_btn);
		Activity login = next(launcher, LoginActivity.class);
		type(login, R.id.phone_input, PHONE);
		type(login, R.id.password_input, PASSWORD);
		click(login, R.id.login_btn);
		// The login answer comes from the stub server, so the test waits until the app holds a
		// member before taking the next screen.
		waitFor("the login", new Callable<Boolean>() {
			public Boolean call() {
				return app().getMember() != null;
			}
		});
		MainActivity member = next(login, MainActivity.class);
		shadowOf(app()).clearNextStartedActivities();
		// Resetting the dialog record lets the final empty check see only a dialog that the second
		// tap would show.
		ShadowDialog.reset();
		click(member, R.id.editView);
		next(member, UpdateUserEventStep1Activity.class);
		assertTrue(Screens.dialog().isEmpty());
	}
}
