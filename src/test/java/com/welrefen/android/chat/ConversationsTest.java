/*
 * A message from member 10002 is put on the stub server before login. The test follows it through
 * the app: the first poll stores it as unread and changes the MSG tab icon. The tab then lists it
 * under the pinned assistant row. A click on the avatar and a click on the row lead to different
 * screens, and both are checked through the main activity's queue of started intents. Deleting the
 * conversation empties the in-memory list and the chat log file but leaves the server's copy. text
 * is a helper shared with the other chat tests.
 */
package com.welrefen.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.OthersDetailActivity;
import com.welrefen.android.activity.SessionActivity;
import com.welrefen.android.model.DockTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;

/** The MSG tab lists the conversations from the local logs, the assistant pinned first. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest extends AppTest {

	@Test
	public void msgTabListsConversationsOpensThemAndDeletesThem() throws Exception {
		server.StubServer.state().sendChat(10002, 10001, "周末一起去看展吗？");
		login(PHONE, PASSWORD);
		final MainActivity main = launch();
		final ImageView msgTab = (ImageView) main.findViewById(DockTab.MSG.getTitleResId());
		// the first poll fetches the message and marks the MSG tab
		waitFor("the MSG tab marked", () -> app().getUnreadMsgs().size() == 1
				&& shadowOf(msgTab.getDrawable()).getCreatedFromResId() == R.drawable.action_bar_session_email);

		// Cleared so that the avatar click below starts the only intent the wait can see.
		shadowOf(main).clearNextStartedActivities();
		click(main, DockTab.MSG.getTitleResId());
		ViewGroup rows = (ViewGroup) main.findViewById(R.id.chat_frag_container);
		assertEquals(2, rows.getChildCount());
		assertEquals("小秘书", text(rows.getChildAt(0), R.id.timeline_item_nickname));
		View row = rows.getChildAt(1);
		assertEquals("阿兰", text(row, R.id.timeline_item_nickname));
		assertEquals("周末一起去看展吗？", text(row, R.id.timeline_item_content));
		// A message sent moments earlier is expected to show the "just now" label.
		assertEquals("刚刚", text(row, R.id.timeline_item_time));
		assertEquals(View.VISIBLE, row.findViewById(R.id.timeline_item_is_new_flag).getVisibility());

		// the avatar opens the member's page
		row.findViewById(R.id.timeline_item_avatar).performClick();
		waitFor("the member's page", () -> shadowOf(main).peekNextStartedActivity() != null);
		Intent member = shadowOf(main).getNextStartedActivity();
		assertEquals(OthersDetailActivity.class.getName(), member.getComponent().getClassName());
		assertEquals("10002", member.getStringExtra("targetMemberId"));

		// the row opens the chat, which shows the message and logs it as read
		row.performClick();
		SessionActivity chat = next(main, SessionActivity.class);
		assertEquals("阿兰", ((TextView) chat.findViewById(R.id.chat_dialog_title)).getText().toString());
		ViewGroup messages = (ViewGroup) chat.findViewById(R.id.session_ll);
		assertEquals(1, messages.getChildCount());
		assertEquals("周末一起去看展吗？", text(messages.getChildAt(0), R.id.chat_txt));
		// Opening the chat is expected to write the message to the read log, so the file is no
		// longer empty.
		assertTrue(new String(Files.readAllBytes(app().getChatLogFile().toPath()), "UTF-8").length() > 0);

		// a long-press on the row, confirmed, deletes the conversation locally
		row.performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		idleFor(100);
		// Only the pinned assistant row remains.
		assertEquals(1, rows.getChildCount());
		assertEquals("小秘书", text(rows.getChildAt(0), R.id.timeline_item_nickname));
		assertTrue(app().getChatMsgs().isEmpty());
		// The log file itself is truncated to zero bytes, not just the list in memory.
		assertEquals(0, app().getChatLogFile().length());
		// the server keeps it
		assertEquals(1, server.StubServer.state().chats(10001, 10002).length());
		// The unread collection is checked through its iterator, and no entry may be left.
		assertFalse(app().getUnreadMsgs().iterator().hasNext());
	}

	/**
	 * Reads a TextView's text under parent by id; it throws if the id is missing or the view is
	 * not a TextView.
	 */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
