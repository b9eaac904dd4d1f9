/*
 * Three incoming messages are seeded, one each from 10000, 10003 and 10002, plus one outgoing
 * message to 10005, who never answers. The MSG tab is then opened. The test checks the row order:
 * 10000's row first, then the latest sender before the earlier one. It also checks that the
 * one-sided chat gets no row and that the first row ignores a long-press. A delete must need the
 * dialog's positive button. Deleting removes only that sender's unread messages and leaves the
 * sent log alone.
 */
package com.welrefen.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.SessionActivity;
import com.welrefen.android.model.DockTab;
import com.welrefen.android.model.Ticket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Conversation list rules: the assistant first, then newest first; unanswered chats unlisted; delete only when confirmed. */
@RunWith(RobolectricTestRunner.class)
public class ConversationRulesTest extends AppTest {

	@Test
	public void listOrderAndWhatIsListedAndDeleted() {
		Peer.send(10000, 10001, "欢迎来到有约");
		Peer.send(10003, 10001, "老周的消息");
		Peer.send(10002, 10001, "阿兰的消息");
		login(PHONE, PASSWORD);
		// a chat with only my own message
		SessionActivity chat = start(new Intent(app(), SessionActivity.class).putExtra("memberId", "10005")
				.putExtra("nickname", "老版本用户").putExtra("gender", "0").putExtra("avatar", ""));
		type(chat, R.id.chat_input_edit, "你好");
		click(chat, R.id.send_msg_button);
		// Waits until the sent message is logged and all three seeded messages are fetched, so the
		// tab is built from complete lists.
		waitFor("my message", () -> app().getMyChatMsgs().size() == 1 && app().getUnreadMsgs().size() == 3);

		MainActivity main = launch();
		click(main, DockTab.MSG.getTitleResId());
		ViewGroup rows = (ViewGroup) main.findViewById(R.id.chat_frag_container);
		// Four conversations but three rows: the chat that holds only my own message is not
		// listed.
		assertEquals(3, rows.getChildCount());
		assertEquals("有约小秘书", ConversationsTest.text(rows.getChildAt(0), R.id.timeline_item_nickname));
		assertEquals("欢迎来到有约", ConversationsTest.text(rows.getChildAt(0), R.id.timeline_item_content));
		assertEquals("阿兰", ConversationsTest.text(rows.getChildAt(1), R.id.timeline_item_nickname));
		assertEquals("老周", ConversationsTest.text(rows.getChildAt(2), R.id.timeline_item_nickname));

		// the assistant's row can't be deleted
		Dialog before = ShadowDialog.getLatestDialog();
		// performLongClick returns false when no listener takes the press, and an unchanged latest
		// dialog shows that no prompt opened.
		assertFalse(rows.getChildAt(0).performLongClick());
		assertSame(before, ShadowDialog.getLatestDialog());
		// declined, nothing goes; confirmed, only that member's conversation goes
		rows.getChildAt(2).performLongClick();
		// The negative button is pressed first, and the count stays at three.
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeBtn).performClick();
		assertEquals(3, rows.getChildCount());
		rows.getChildAt(2).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		assertEquals(2, rows.getChildCount());
		assertEquals("阿兰", ConversationsTest.text(rows.getChildAt(1), R.id.timeline_item_nickname));
		assertEquals(2, app().getUnreadMsgs().size());
		// getSeq is compared with the deleted sender's id, 10003; no message from that sender may
		// remain unread.
		for (Ticket m : app().getUnreadMsgs()) assertFalse(m.getSeq() == 10003);
		assertEquals(1, app().getMyChatMsgs().size());
	}
}
