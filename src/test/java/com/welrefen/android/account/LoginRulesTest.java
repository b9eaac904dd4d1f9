package com.welrefen.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welrefen.android.R;
import com.welrefen.android.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login rules: what the login form refuses itself, and the server's refusals as the screen shows them. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest extends AccountTest {

	@Test
	public void formRulesDisabledAccountAndTooManyTries() {
		LoginActivity login = loginScreen();
		// refused before any request: a phone not of 11 digits from 1, an empty password
		submitLogin(login, "23800000001", PASSWORD);
		assertEquals("请填入正确的手机号码", ShadowToast.getTextOfLatestToast());
		submitLogin(login, " " + PHONE + " ", "  ");
		assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
		assertNull(dialogMessage());

		// a disabled account
		submitLogin(login, "13800000004", PASSWORD);
		assertEquals("该账号已禁用，若有疑问请咨询：000-00000000", dialogMessage());
		dialogButton();

		// an account to upgrade: the forgotten-password button offers registration
		type(login, R.id.phone_input, "13800000005");
		click(login, R.id.send_sms_btn);
		waitForDialog("你的账号需要升级，请选择【注册】流程补充你的信息，给你带来不便敬请谅解。");
		dialogButton();

		// five wrong passwords lock the phone: even the right one is refused then
		for (int i = 0; i < 5; i++) {
			submitLogin(login, PHONE, "wrong" + i);
			assertEquals("手机号或者密码不正确。", dialogMessage());
			dialogButton();
		}
		submitLogin(login, PHONE, PASSWORD);
		assertEquals("访问过于频繁，请过一会儿再重试。", dialogMessage());
		assertNull(app().getMember());
	}
}
