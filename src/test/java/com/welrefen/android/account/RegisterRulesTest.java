/*
 * Walks the four registration screens and feeds each one input it must refuse, checking the toast
 * or dialog shown and that nothing reaches the stub server. A phone that is already registered is
 * turned away to the login screen before any code is sent. A code that does go out starts a 60 s
 * wait, which a fresh step-1 screen also honours. The run ends at step 4 with no member created
 * and nobody logged in.
 */
package com.welrefen.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.LauncherActivity;
import com.welrefen.android.activity.LoginActivity;
import com.welrefen.android.activity.RegisterStep1Activity;
import com.welrefen.android.activity.RegisterStep2Activity;
import com.welrefen.android.activity.RegisterStep3Activity;
import com.welrefen.android.activity.RegisterStep4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Registration rules: what each step refuses, a registered phone sent to login, one SMS per 60 s. */
@RunWith(RobolectricTestRunner.class)
public class RegisterRulesTest extends AccountTest {

	/**
	 * Opens a new step-1 screen from the launcher's register button; each call gives a fresh
	 * screen.
	 */
	static RegisterStep1Activity step1() {
		LauncherActivity launcher = loginBar();
		click(launcher, R.id.register_btn);
		return next(launcher, RegisterStep1Activity.class);
	}

	/**
	 * Overwrites all three fields and presses next, so one screen can be refilled and retried.
	 */
	static void fill(RegisterStep1Activity step1, String phone, String password, String confirm) {
		type(step1, R.id.txt_phone, phone);
		type(step1, R.id.input_password, password);
		type(step1, R.id.input_confirm_password, confirm);
		click(step1, R.id.btn_next);
	}

	@Test
	public void eachStepRefusesWhatTheCodeRefuses() {
		RegisterStep1Activity step1 = step1();
		// The passwords differ, so step 1 refuses with a toast before any request.
		fill(step1, "13900000001", "abc", "abd");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

		// a registered phone: no code, the offer to log in with the phone filled in
		fill(step1, PHONE, "abc", "abc");
		waitForDialog("手机号码" + PHONE + "已经注册，请选择登录功能。");
		dialogButton();
		LoginActivity login = next(step1, LoginActivity.class);
		assertEquals(PHONE, ((TextView) login.findViewById(R.id.phone_input)).getText().toString());
		assertTrue(step1.isFinishing());
		// The registered phone got no SMS code at all.
		assertNull(StubServer.state().lastSmsCode(PHONE));

		// that refusal started no wait; a code that went out does
		step1 = step1();
		fill(step1, "13900000001", "abc", "abc");
		RegisterStep2Activity step2 = waitForNext(step1, RegisterStep2Activity.class);
		// A fresh screen and a different phone are still refused, so the 60 s wait is not tied to
		// one screen or one phone.
		fill(step1(), "13900000002", "abc", "abc");
		// Either 60 or 59 is accepted, since a second may pass between the send and this check.
		assertTrue(ShadowToast.getTextOfLatestToast().matches("还有(60|59)秒才能重新请求发送短信验证码"));
		assertNull(StubServer.state().lastSmsCode("13900000002"));
		assertNull(shadowOf(step1).peekNextStartedActivity());

		type(step2, R.id.input_code, "123");
		click(step2, R.id.btn_next);
		// "123" has only three digits; the code must be four.
		assertEquals("请输入4位数字的短信验证码", ShadowToast.getTextOfLatestToast());
		type(step2, R.id.input_code, StubServer.state().lastSmsCode("13900000001"));
		click(step2, R.id.btn_next);
		RegisterStep3Activity step3 = waitForNext(step2, RegisterStep3Activity.class);

		// Three characters with its spaces, yet refused, so the spaces do not count toward the
		// 2-15 range.
		type(step3, R.id.input_nickname, " 我 ");
		click(step3, R.id.btn_next);
		assertEquals("名字需要在2-15个字符之间", ShadowToast.getTextOfLatestToast());
		// 17 characters, above the limit of 15.
		type(step3, R.id.input_nickname, "十六个字的名字十六个字的名字十六个");
		click(step3, R.id.btn_next);
		assertEquals("名字需要在2-15个字符之间", ShadowToast.getTextOfLatestToast());
		type(step3, R.id.input_nickname, "新朋友");
		click(step3, R.id.btn_next);
		RegisterStep4Activity step4 = waitForNext(step3, RegisterStep4Activity.class);

		// nothing is sent before birthday, gender and avatar are all picked
		click(step4, R.id.btn_skip);
		assertEquals("请设置你的生日", ShadowToast.getTextOfLatestToast());
		// An id of 0 means the stub server holds no member for this phone.
		assertEquals(0, StubServer.state().memberIdByPhone("13900000001"));
		assertNull(app().getMember());
	}
}
