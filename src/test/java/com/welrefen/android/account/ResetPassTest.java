package com.welrefen.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.LoginActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.ResetPassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Reset a forgotten password by SMS from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ResetPassTest extends AccountTest {

	@Test
	public void smsCodeSetsANewPasswordAndLogsIn() {
		LoginActivity login = loginScreen();
		type(login, R.id.phone_input, PHONE);
		click(login, R.id.send_sms_btn);
		ResetPassActivity reset = waitForNext(login, ResetPassActivity.class);
		assertEquals(PHONE, ((TextView) reset.findViewById(R.id.phone_number)).getText().toString());
		// a second code only after 60 s: the resend button counts down, the login screen refuses
		TextView resend = (TextView) reset.findViewById(R.id.btn_resend);
		assertFalse(resend.isEnabled());
		assertTrue(resend.getText().toString().matches("重发验证码（(60|59)）"));
		// (the app reads the wall clock: the send is moved back in time instead)
		app().setLastSmsTime(System.currentTimeMillis() - 20000);
		click(login, R.id.send_sms_btn);
		assertEquals("还有40秒才能重新请求发送短信验证码", ShadowToast.getTextOfLatestToast());
		app().setLastSmsTime(System.currentTimeMillis() - 60000);
		idleFor(1000);
		assertTrue(resend.isEnabled());
		String first = StubServer.state().lastSmsCode(PHONE);
		click(reset, R.id.btn_resend);
		waitForToast("验证码已成功发送！");
		idleFor(1000);
		assertFalse(resend.isEnabled());

		// the first code is no longer the one the server holds: refused, the field cleared
		String code = StubServer.state().lastSmsCode(PHONE);
		type(reset, R.id.input_code, code.equals(first) ? (code.equals("0000") ? "1111" : "0000") : first);
		type(reset, R.id.input_password, "newpass");
		type(reset, R.id.input_confirm_password, "newpass");
		click(reset, R.id.btn_skip);
		waitForDialog("短信验证码有误，请重新输入。");
		assertEquals("", ((TextView) reset.findViewById(R.id.input_code)).getText().toString());
		dialogButton();

		type(reset, R.id.input_code, code);
		click(reset, R.id.btn_skip);
		waitForNext(reset, MainActivity.class);
		assertEquals(StubServer.state().memberIdByPhone(PHONE), app().getMember().getMemberId());
		assertEquals(PHONE, app().getMember().getPhone());
		assertTrue(StubServer.state().tokenValid(app().getToken()));

		// after logging out, the old password fails and the new one works
		app().logout();
		login = loginScreen();
		submitLogin(login, PHONE, PASSWORD);
		assertEquals("手机号或者密码不正确。", dialogMessage());
		assertNull(app().getMember());
		submitLogin(login, PHONE, "newpass");
		assertEquals(PHONE, app().getMember().getPhone());
	}
}
