package com.welrefen.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.ChangePassActivity;
import com.welrefen.android.activity.LauncherActivity;
import com.welrefen.android.activity.LoginActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Change the password from the settings; then log out (tickets kept on this device) and back in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePassTest extends AccountTest {

	@Test
	public void currentPasswordIsCheckedAndTheNewOneWorksAfterwards() {
		MainActivity main = loginToMain(PHONE, PASSWORD);
		SettingActivity settings = settings(main);
		click(settings, R.id.setting_changepswd);
		ChangePassActivity change = next(settings, ChangePassActivity.class);

		// a wrong current password: the code's dialog, the field cleared
		type(change, R.id.et_old_pass, "000000");
		type(change, R.id.et_new_pass, "secret9");
		type(change, R.id.et_re_new_pass, "secret9");
		click(change, R.id.tv_submit);
		waitForDialog("当前密码有误，请重新输入。");
		assertEquals("", ((TextView) change.findViewById(R.id.et_old_pass)).getText().toString());
		dialogButton();

		type(change, R.id.et_old_pass, PASSWORD);
		click(change, R.id.tv_submit);
		waitForToast("密码修改成功！");
		assertTrue(change.isFinishing());

		// log out with the unbind box left unticked: straight to the launcher
		click(settings, R.id.setting_feedback);
		dialogButton();
		assertNull(app().getMember());
		next(settings, LauncherActivity.class);

		LoginActivity login = loginScreen();
		submitLogin(login, PHONE, PASSWORD);
		assertEquals("手机号或者密码不正确。", dialogMessage());
		submitLogin(login, PHONE, "secret9");
		assertEquals(PHONE, app().getMember().getPhone());
	}
}
