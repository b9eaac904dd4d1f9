/*
 * Robolectric test that drives one create-topic screen through three refused names in turn. A
 * blank name is stopped by a toast on the phone. A name that repeats an existing topic, and a
 * one-character name, are refused by the server, with its code in brackets in the toast. At the
 * end the screen is still open and the server still holds its three starting topics.
 */
package com.welrefen.android.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.welrefen.android.R;
import com.welrefen.android.activity.CreateGambitActivity;
import com.welrefen.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Creating a topic from the CREATE tab: a blank name is refused on the phone, a taken or one-letter name by the server; nothing is created. */
@RunWith(RobolectricTestRunner.class)
public class CreateTopicRulesTest extends TopicTest {

	@Test
	public void badNamesAreRefused() {
		login(PHONE, PASSWORD);
		MainActivity main = launch();
		click(main, R.string.title_create);
		click(main, R.id.create_gambit);
		CreateGambitActivity create = next(main, CreateGambitActivity.class);
		// Two spaces count as blank, so the local check refuses the name before anything is sent.
		type(create, R.id.gambit_content, "  ");
		click(create, R.id.tv_pub);
		assertEquals("请输入话题的名称", ShadowToast.getTextOfLatestToast());
		type(create, R.id.gambit_content, "求同行");
		click(create, R.id.tv_pub);
		// The server's refusal arrives later than the click, so its toast is polled with waitFor,
		// unlike the local check above, which is read at once.
		waitFor("the server's refusal", () -> "[1]该话题已经存在".equals(ShadowToast.getTextOfLatestToast()));
		type(create, R.id.gambit_content, "跑");
		click(create, R.id.tv_pub);
		waitFor("the server's refusal", () -> "[304]话题名称须为2到20个字".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(create.isFinishing());
		assertEquals(3, StubServer.state().topics().length());
	}
}
