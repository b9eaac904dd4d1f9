/*
 * Checks three push rules in one run against the stub server. A registration result is uploaded
 * only when it succeeds. A push with empty content leaves no pending data and no notification. A
 * chat link that lacks its query parameters is cleared without opening a dialog or a screen.
 * `register` builds the registration broadcast; the push broadcasts come from `PushTest.push`.
 */
package com.welrefen.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.welrefen.android.AppTest;
import com.welrefen.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** Push rules: which registration ids are uploaded, an empty push, a chat link without its parameters. */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest extends AppTest {

	@Test
	public void uploadsOnlyNewSuccessfulIdsAndIgnoresBadPushes() {
		// Idling the main looper first lets the start-up registration finish, so `first` holds the
		// id already handed out.
		shadowOf(Looper.getMainLooper()).idle();
		String first = app().getRegId();
		// a failed registration is not uploaded; a new id is
		app().sendBroadcast(register("failed-id", 1L));
		shadowOf(Looper.getMainLooper()).idle();
		// resultCode 1 counts as a failure: the stored id stays `first` and the server never
		// receives failed-id.
		assertEquals(first, app().getRegId());
		assertFalse(server.StubServer.state().pushRegistrations().containsValue("failed-id"));
		// resultCode 0 counts as success, so second-id replaces the stored id and is uploaded.
		app().sendBroadcast(register("second-id", 0L));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("second-id", app().getRegId());
		assertTrue(server.StubServer.state().pushRegistrations().containsValue("second-id"));

		// a push without content is neither kept nor notified
		app().sendBroadcast(PushTest.push("有约", "空消息", ""));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(app().getPendingData());
		assertEquals(0, shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).size());

		// a chat link without nickname/avatar/gender opens nothing and is dropped
		login(PHONE, PASSWORD);
		// The link names member 10002 but carries no nickname, avatar or gender query.
		app().setPendingData("yoyu://chatto/10002");
		// The latest dialog is captured before launch so the check below can tell whether the main
		// screen opened a new one.
		Dialog before = ShadowDialog.getLatestDialog();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Clearing started activities drops whatever setup launched, so only a screen the link
		// opens would show up next.
		shadowOf(main.get()).clearNextStartedActivities();
		// 500 ms of idle time gives the main screen its chance to act on the pending link.
		idleFor(500);
		assertSame(before, ShadowDialog.getLatestDialog());
		assertNull(shadowOf(main.get()).getNextStartedActivity());
		assertNull(app().getPendingData());
	}

	/**
	 * Builds a register-command broadcast: the package limits it to this app, resultCode carries
	 * the outcome, and the id travels as the single entry of the arguments list.
	 */
	static Intent register(String regId, long resultCode) {
		return new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app().getPackageName()).putExtra("command", "register")
				.putExtra("resultCode", resultCode).putStringArrayListExtra("arguments", new ArrayList<String>(Arrays.asList(regId)));
	}
}
