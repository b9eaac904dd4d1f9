package com.welrefen.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.LoginActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.RegisterStep1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Log in with phone and password; a wrong password, an unknown phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTest {

	@Test
	public void loginRefusesWrongPasswordAndUnknownPhoneThenStoresTheMember() {
		LoginActivity login = loginScreen();

		// wrong password: the code's dialog, the password field cleared, nobody logged in
		submitLogin(login, PHONE, "654321");
		assertEquals("手机号或者密码不正确。", dialogMessage());
		assertEquals("", ((TextView) login.findViewById(R.id.password_input)).getText().toString());
		assertNull(app().getMember());

		// unknown phone: the account does not exist
		submitLogin(login, "13911112222", PASSWORD);
		assertEquals("你的用户账号不存在。", dialogMessage());
		// ... and the forgotten-password button offers registration with the phone
		click(login, R.id.send_sms_btn);
		waitForDialog("该手机号还没有注册，请选择【注册】流程。");
		dialogButton();
		Activity register = next(login, RegisterStep1Activity.class);
		assertEquals("13911112222", ((TextView) register.findViewById(R.id.txt_phone)).getText().toString());
		assertTrue(login.isFinishing());

		// the right password: member and token stored, the main screen opens
		login = loginScreen();
		submitLogin(login, PHONE, PASSWORD);
		assertEquals(PHONE, app().getMember().getPhone());
		assertEquals(server.StubServer.state().memberIdByPhone(PHONE), app().getMember().getMemberId());
		assertTrue(server.StubServer.state().tokenValid(app().getToken()));
		// a restart reads back what the exit saved, under the same device id
		app().savePreferences();
		for (String field : new String[] {"member", "deviceId", "signKey"}) {
			ReflectionHelpers.setField(app(), field, null);
		}
		app().loadPreferences();
		assertEquals(PHONE, app().getMember().getPhone());
		next(login, MainActivity.class);
		assertTrue(login.isFinishing());
	}
}
