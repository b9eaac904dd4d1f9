/*
 * Checks the WeChat invite sent from two screens through WXAPIFactory, which records the last
 * request sent and can be told that WeChat is installed. Without WeChat only a toast appears and
 * no request is recorded. Once WeChat is installed, each press records a request that carries the
 * invite title and the download link.
 */
package com.welrefen.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welrefen.android.R;
import com.welrefen.android.activity.AboutYoyuActivity;
import com.welrefen.android.activity.RecommendorActivity;
import com.welrefen.android.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** About's share button and the recommender's button invite a WeChat friend to the app; without WeChat a toast says so. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest extends ProfileBase {

	@Test
	public void inviteFromAboutAndRecommender() {
		SettingActivity settings = settings(profileTab());
		click(settings, R.id.setting_about);
		AboutYoyuActivity about = next(settings, AboutYoyuActivity.class);
		click(about, R.id.tv_feedback);
		assertEquals("你还没有安装微信，不能进行此操作", ShadowToast.getTextOfLatestToast());
		assertNull(WXAPIFactory.getLastRequest());

		// The installed flag stays set for the rest of the test, so the recommender's button below
		// also sends.
		WXAPIFactory.setInstalled(true);
		click(about, R.id.tv_feedback);
		SendMessageToWX.Req invite = WXAPIFactory.getLastRequest();
		assertNotNull(invite);
		assertEquals(0, invite.c);
		assertEquals("小明向你推荐了【有约】", invite.b.b);
		assertTrue(invite.b.e.url, invite.b.e.url.contains("/download?promotionId=" + app().getPromotionId()));
		assertNotNull(invite.b.d);

		// The recommender screen is reached through RecommenderTest's helper, starting from the
		// same settings screen.
		RecommendorActivity recommender = RecommenderTest.recommender(settings);
		click(recommender, R.id.btn_home);
		SendMessageToWX.Req again = WXAPIFactory.getLastRequest();
		// The check is on identity rather than equality: the second press must record a new
		// request object.
		assertTrue(again != invite);
		assertEquals("小明向你推荐了【有约】", again.b.b);
	}
}
