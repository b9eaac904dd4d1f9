/*
 * Robolectric test where the author has blocked the member before the invitation is sent. The
 * invite screen stays open with the blocking dialog. No chat exists on the server or in the app,
 * and the post's invitation count stays at zero. message reads the text of a dialog's message
 * view, or null when there is no dialog or it is not showing, so it can be polled before the
 * dialog appears.
 */
package com.welrefen.android.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.InvitaionActivity;
import com.welrefen.android.activity.MemberTopicsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** An author who has blocked the member refuses the invitation (status 1304): the code's dialog, nothing sent. */
@RunWith(RobolectricTestRunner.class)
public class InviteBlockedTest extends TopicTest {

	@Test
	public void blockedInvitationShowsTheDialog() throws Exception {
		login(PHONE, PASSWORD);
		// The block between the author, 10002, and the logged-in member, 10001, is set before any
		// screen opens.
		StubServer.state().block(10002, 10001, true);
		MemberTopicsActivity posts = InviteTest.authorPosts();
		ListView list = list(posts, R.id.list_view);
		waitForRows(list, 2);
		row(list, 0).findViewById(R.id.like_button).performClick();
		final InvitaionActivity invite = next(posts, InvitaionActivity.class);
		type(invite, R.id.message_input, "我也报名了，到时一起去吧");
		click(invite, R.id.invite_btn);
		waitFor("the dialog", () -> "对方已将你屏蔽，因此无法向ta发出邀请。".equals(message(ShadowDialog.getLatestDialog())));
		assertFalse(invite.isFinishing());
		// A refused invitation leaves no trace anywhere: the server's chats for the pair, the
		// app's chat list and the row's count all stay at zero.
		assertEquals(0, StubServer.state().chats(10001, 10002).length());
		assertEquals(0, app().getMyChatMsgs().size());
		assertEquals("0", text(list, 0, R.id.count));
	}

	static String message(Dialog dialog) {
		// Returning null instead of throwing lets a waitFor condition keep polling until the
		// dialog is up, and lets NearbyRulesTest compare the text directly.
		TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.message);
		return message == null ? null : message.getText().toString();
	}
}
