package com.welrefen.android.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.SessionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Chat rules: messages in id order from both logs, a sent "$" kept as typed, a member who blocked me. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest extends AppTest {

	@Test
	public void ordersMessagesKeepsDollarAndRefusesWhenBlocked() {
		login(PHONE, PASSWORD);
		// the chat a conversation row opens
		Intent intent = new Intent(app(), SessionActivity.class).putExtra("memberId", "10002")
				.putExtra("nickname", "阿兰").putExtra("gender", "0").putExtra("avatar", "");
		SessionActivity chat = start(intent);
		ViewGroup messages = (ViewGroup) chat.findViewById(R.id.session_ll);
		Peer.send(10002, 10001, "票还有吗？");
		waitFor("the first message", () -> messages.getChildCount() == 1);
		type(chat, R.id.chat_input_edit, "有，票价$100");
		click(chat, R.id.send_msg_button);
		waitFor("my answer", () -> messages.getChildCount() == 2);
		Peer.send(10002, 10001, "好的");
		waitFor("the reply", () -> messages.getChildCount() == 3);

		// a new chat screen rebuilds the same order from the read and sent logs
		chat = start(intent);
		ViewGroup again = (ViewGroup) chat.findViewById(R.id.session_ll);
		assertEquals(3, again.getChildCount());
		assertEquals("票还有吗？", ConversationsTest.text(again.getChildAt(0), R.id.chat_txt));
		assertEquals("有，票价$100", ConversationsTest.text(again.getChildAt(1), R.id.chat_txt));
		assertEquals("好的", ConversationsTest.text(again.getChildAt(2), R.id.chat_txt));
		// the time shows once for messages within half an hour
		assertEquals(server.StubServer.state().chats(10001, 10002).optJSONObject(0).optString("sendTime"),
				ConversationsTest.text(again.getChildAt(0), R.id.chat_time));
		assertEquals(View.GONE, again.getChildAt(1).findViewById(R.id.chat_time).getVisibility());
		assertEquals(View.GONE, again.getChildAt(2).findViewById(R.id.chat_time).getVisibility());
		assertEquals("有，票价$100", server.StubServer.state().chats(10001, 10002).optJSONObject(1).optString("content"));

		// once the member has blocked me, a message is refused with a dialog and kept in the box
		Peer.post(10002, "member/setBlacklist", "{\"targetMemberId\":10001,\"isBlock\":true}");
		type(chat, R.id.chat_input_edit, "还在吗");
		click(chat, R.id.send_msg_button);
		waitFor("the refusal", () -> ShadowDialog.getLatestDialog().isShowing() && ChatTest.find(
				ShadowDialog.getLatestDialog().getWindow().getDecorView(), "对方已将你屏蔽，因此无法向ta发送私信。") != null);
		assertEquals(3, again.getChildCount());
		assertEquals(1, app().getMyChatMsgs().size());
		assertEquals(3, server.StubServer.state().chats(10001, 10002).length());
		assertEquals("还在吗", ConversationsTest.text(chat.getWindow().getDecorView(), R.id.chat_input_edit));
	}
}
