/*
 * Logs a member in, binds their tickets to this device by opening the ticket list, then logs out
 * from the settings and checks the app and the stub server afterwards. The stub server's state and
 * the app object are shared by every step. Order matters: the tickets must exist before the login,
 * and they must be bound before the logout for the unbinding to be visible.
 */
package com.welrefen.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.welrefen.android.R;
import com.welrefen.android.activity.LauncherActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.MyTicketsActivity;
import com.welrefen.android.activity.SettingActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Log out from the settings, unbinding this device's tickets first. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends AccountTest {

	@Test
	public void logoutUnbindsTicketsAndClearsTheLogin() throws Exception {
		final int id = StubServer.state().memberIdByPhone(PHONE);
		// The tickets are put on the server before the login, so the ticket list opened after it
		// finds them.
		StubServer.state().giveTickets(id, 101, 11, 1);
		MainActivity main = loginToMain(PHONE, PASSWORD);
		// The device id is read once, and both server checks look the tickets up under it.
		final String device = app().getDeviceUuid();
		// listing the tickets binds them to this device
		profileTab(main);
		click(main, R.id.tickets_row);
		next(main, MyTicketsActivity.class);
		// The binding happens in the background, so this polls until the first ticket carries a
		// non-empty uuid.
		waitFor("the ticket bound to this device", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return !StubServer.state().tickets(id, device).getJSONObject(0).getString("uuid").isEmpty();
			}
		});

		SettingActivity settings = settings(main);
		((CheckBox) settings.findViewById(R.id.setting_notify_checkbox)).setChecked(true);
		// The logout sits behind the row with this id and first asks for confirmation, naming the
		// bound phone.
		click(settings, R.id.setting_feedback);
		assertEquals("当前账号绑定手机" + PHONE + "，确定退出登录吗？", dialogMessage());
		dialogButton();
		// The member is cleared only after the logout request returns, hence the wait.
		waitFor("the logout", new Callable<Boolean>() {
			public Boolean call() {
				return app().getMember() == null;
			}
		});
		assertNull(app().getToken());
		next(settings, LauncherActivity.class);
		assertTrue(settings.isFinishing());
		// The same ticket now has an empty uuid, so it was unbound for this device.
		assertEquals("", StubServer.state().tickets(id, device).getJSONObject(0).getString("uuid"));
	}
}
