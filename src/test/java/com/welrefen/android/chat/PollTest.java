/*
 * Checks that the app's message fetcher changes its pace with the screen on show, and that
 * messages other members send through the stub server reach the app. The test logs in, has member
 * 10002 send while the dock shows, then opens a chat with 10003 and has that member send. Along
 * the way the fetcher's status moves from the dock pace to the message tab, then the open chat,
 * and ends at NOT_DEFINED once the chat pauses.
 */
package com.welrefen.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.SessionActivity;
import com.welrefen.android.model.DockTab;
import com.welrefen.android.model.RefreshInterval;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The poller's pace follows the screen, and a message sent to the member shows in the open chat. */
@RunWith(RobolectricTestRunner.class)
public class PollTest extends AppTest {

	@Test
	public void messageFromAnotherMemberAppearsInTheOpenChat() {
		login(PHONE, PASSWORD);
		MainActivity main = launch();
		assertEquals(RefreshInterval.DISPLAY_ON_DOCK, app().getMsgFetcher().getStatus());
		// The dock pace is 30000 ms, far longer than the test wants to wait for the next fetch.
		assertEquals(30000, RefreshInterval.DISPLAY_ON_DOCK.getIntervalMillis());
		// a message arriving while another tab shows marks the MSG tab (the wait of 30 s is skipped
		// the way the app skips it for a push)
		final ImageView msgTab = (ImageView) main.findViewById(DockTab.MSG.getTitleResId());
		// Before anything arrives, the MSG tab shows the selected email drawable; an arrival
		// switches it to action_bar_session_email, which the wait below polls for.
		assertEquals(R.drawable.action_bar_session_email_selected, shadowOf(msgTab.getDrawable()).getCreatedFromResId());
		Peer.send(10002, 10001, "在吗？");
		app().getMsgFetcher().resetLastFetch();
		// The icon's source resource changes only after the fetcher has pulled the message from
		// 10002.
		waitFor("the MSG tab marked", () -> shadowOf(msgTab.getDrawable()).getCreatedFromResId() == R.drawable.action_bar_session_email);
		click(main, DockTab.MSG.getTitleResId());
		assertEquals(RefreshInterval.ON_MSG_FRAGMENT, app().getMsgFetcher().getStatus());
		ViewGroup rows = (ViewGroup) main.findViewById(R.id.chat_frag_container);
		// The conversation row at index 1 shows the content 10002 just sent.
		assertEquals("在吗？", ConversationsTest.text(rows.getChildAt(1), R.id.timeline_item_content));

		// the chat a conversation row opens
		Intent intent = new Intent(app(), SessionActivity.class).putExtra("memberId", "10003")
				.putExtra("nickname", "老周").putExtra("gender", "1").putExtra("avatar", "").putExtra("age", "30");
		// setup() takes the chat screen through create, start and resume, after which the fetcher
		// is expected to report the chat pace of 5000 ms.
		ActivityController<SessionActivity> controller = Robolectric.buildActivity(SessionActivity.class, intent).setup();
		SessionActivity chat = controller.get();
		assertEquals(RefreshInterval.ON_MSG_DETAIL, app().getMsgFetcher().getStatus());
		assertEquals(5000, RefreshInterval.ON_MSG_DETAIL.getIntervalMillis());

		// 10003 is the member the chat was opened with, so this message is expected in the open
		// chat's session_ll list.
		Peer.send(10003, 10001, "票我帮你取好了");
		ViewGroup messages = (ViewGroup) chat.findViewById(R.id.session_ll);
		waitFor("the message in the open chat", () -> messages.getChildCount() == 1);
		assertEquals("票我帮你取好了", ((TextView) messages.getChildAt(0).findViewById(R.id.chat_txt)).getText().toString());
		// The server's record of the 10001 to 10003 chat must show this first message as
		// delivered.
		assertTrue(server.StubServer.state().chats(10001, 10003).optJSONObject(0).optBoolean("delivered"));
		// The two queues stay separate: one unread message from 10002, and one chat message from
		// the open chat.
		assertEquals(10002, app().getUnreadMsgs().peek().getSeq()); // the other conversation stays unread
		assertEquals(1, app().getUnreadMsgs().size());
		assertEquals(1, app().getChatMsgs().size());

		// Pausing the chat screen leaves the fetcher with no pace at all.
		controller.pause();
		assertEquals(RefreshInterval.NOT_DEFINED, app().getMsgFetcher().getStatus());
	}
}
