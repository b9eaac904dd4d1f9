/*
 * An ActivityController runs the main activity while pending links are fed to it one at a time. A
 * push that arrives while the screen runs must be neither stored as pending data nor turned into a
 * notification. For each link, open stores it as pending data and cycles pause and resume so the
 * screen picks it up. It accepts a confirmation prompt when one is expected and waits for the
 * start intent that follows. The pending data must be cleared afterwards. Event and web links open
 * without a prompt, while ticket, member and tweet links ask first.
 */
package com.welrefen.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.MyTicketsActivity;
import com.welrefen.android.activity.OthersDetailActivity;
import com.welrefen.android.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen opens each kind of pending yoyu:// or http link when it resumes. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest extends AppTest {

	@Test
	public void mainScreenOpensEachKindOfLink() {
		login(PHONE, PASSWORD);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

		// while the main screen runs a push is neither kept nor notified
		app().sendBroadcast(PushTest.push("有约", "活动提醒", "yoyu://event/1"));
		// Idling the main looper delivers the broadcast before the two checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(app().getPendingData());
		assertEquals(0, shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).size());

		assertEquals(EventDetailActivity.class.getName(), open(controller, "yoyu://event/1", null).getComponent().getClassName());
		assertEquals(MyTicketsActivity.class.getName(), open(controller, "yoyu://tickets", "是否打开我的票务页面？").getComponent().getClassName());
		Intent member = open(controller, "yoyu://member/10002", "是否打开TA的主页？");
		assertEquals(OthersDetailActivity.class.getName(), member.getComponent().getClassName());
		assertEquals("10002", member.getStringExtra("targetMemberId"));
		Intent tweet = open(controller, "yoyu://tweet/1", "是否打开该广场信息详情页？");
		// The regex strips the package and an Activity or NopullActivity suffix, so either class
		// name reduces to the same base name.
		assertEquals("UGCTopicDetail", tweet.getComponent().getShortClassName().replaceAll(".*\\.|(Nopull)?Activity$", ""));
		Intent web = open(controller, "http://open.service.example/m/event/1", null);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://open.service.example/m/event/1", web.getStringExtra("url"));
	}

	/** Keeps the link as a push would, resumes the main screen, confirms its prompt, and returns the intent of the screen it opened. */
	private static Intent open(ActivityController<MainActivity> controller, String link, String prompt) {
		final Activity main = controller.get();
		// Clears intents left by earlier links, so the wait below sees only this link's intent.
		shadowOf(main).clearNextStartedActivities();
		app().setPendingData(link);
		// Pause followed by resume runs the screen's resume handling again, and the pending link
		// is expected to be consumed there.
		controller.pause().resume();
		if (prompt != null) {
			assertEquals(prompt, ConversationsTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
			ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		}
		// The screen may start its intent only after more looper work, so the queue is polled
		// instead of read once.
		waitFor("the screen of " + link, () -> shadowOf(main).peekNextStartedActivity() != null);
		assertNull(app().getPendingData());
		return shadowOf(main).getNextStartedActivity();
	}
}
