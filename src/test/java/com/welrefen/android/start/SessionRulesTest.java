package com.welrefen.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.welrefen.android.AppTest;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.model.DockTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Session rules: a tab's own data load is silent: with a dead token it shows the retry text and
 * keeps the member logged in (only a non-silent request's -403 logs out).
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest extends AppTest {

	@Test
	public void silentTabLoadWithDeadTokenKeepsTheMember() {
		login(PHONE, PASSWORD);
		MainActivity main = launch();
		SessionExpiryTest.loggedInElsewhere();
		String token = app().getToken();
		click(main, DockTab.ME.getTitleResId());
		CitySwitchTest.waitForText(main, "加载失败，点击这里重试...");
		assertNotNull(app().getMember());
		assertEquals(token, app().getToken());
	}
}
