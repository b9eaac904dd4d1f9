/*
 * Checks that the push registration id reaches the server, and that a push carrying a chat link
 * becomes a notification. Tapping it goes through the launcher to the main screen, which asks
 * before opening the chat. Accepting the dialog opens the chat screen titled with the sender's
 * nickname and clears the pending link. `push` builds the broadcast the push receiver handles, and
 * PushRulesTest reuses it.
 */
package com.welrefen.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.LauncherActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.SessionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The push registration is uploaded; a push while the app isn't running opens its link after launch. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

	@Test
	public void pushBecomesNotificationWhoseLinkOpensTheChat() {
		// the registration id the push service handed out at start is on the server
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(app().getRegId());
		assertTrue(server.StubServer.state().pushRegistrations().containsValue(app().getRegId()));

		login(PHONE, PASSWORD);
		// The link carries the nickname percent-encoded, an empty avatar and gender 0; the dialog
		// and the chat title below expect the nickname as plain text.
		app().sendBroadcast(push("阿兰", "你有一条新消息", "yoyu://chatto/10002?nickname=%E9%98%BF%E5%85%B0&avatar=&gender=0"));
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The test expects the push's notification under id 1.
		Notification notification = shadowOf(nm).getNotification(1);
		assertNotNull(notification);
		// The pending intent's saved intent shows that a tap opens LauncherActivity, not the chat
		// screen directly.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(LauncherActivity.class.getName(), opens.getComponent().getClassName());

		LauncherActivity launcher = start(opens);
		// Idling 1500 ms lets the launcher move on to the main screen before `next` looks for it.
		idleFor(1500);
		MainActivity main = next(launcher, MainActivity.class);
		// Clearing started activities ensures the chat screen found after the dialog click was
		// started by that click.
		shadowOf(main).clearNextStartedActivities();
		assertEquals("你收到一条来自阿兰的消息，是否打开聊天界面？", ConversationsTest.text(
				ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		SessionActivity chat = next(main, SessionActivity.class);
		assertEquals("阿兰", ConversationsTest.text(chat.getWindow().getDecorView(), R.id.chat_dialog_title));
		// Once the chat has opened, the pending link is consumed.
		assertEquals(null, app().getPendingData());
	}

	/**
	 * A message push has no command extra, only title, description and content, where content
	 * holds the link; PushRulesTest expects an empty content to be dropped.
	 */
	static Intent push(String title, String description, String content) {
		return new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app().getPackageName())
				.putExtra("title", title).putExtra("description", description).putExtra("content", content);
	}
}
