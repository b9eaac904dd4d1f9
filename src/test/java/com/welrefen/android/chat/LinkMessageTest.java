/*
 * The test reads event 1's name from the stub server and has member 10002 post an invitation to
 * that event. It opens the chat twice with the same intent. The first screen waits for the
 * invitation to arrive. The second must rebuild the message from the read log with its link
 * intact. The text must start with the event name in book-title marks, contain no dollar sign, and
 * hold exactly one ClickableSpan. Clicking that span starts the event detail screen.
 */
package com.welrefen.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.SessionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chat message with a linked name (an invitation) shows the name and opens its yoyu:// link. */
@RunWith(RobolectricTestRunner.class)
public class LinkMessageTest extends AppTest {

	@Test
	public void invitationShowsTheEventAndOpensIt() {
		// The name is read from the server, so the expected prefix follows whatever event 1 is
		// called.
		String name = server.StubServer.state().eventDetail(1).optString("name");
		login(PHONE, PASSWORD);
		Peer.post(10002, "tweet/invite", "{\"tweetId\":2,\"memberId\":10001,\"eventId\":1,\"invitation\":\"一起去看吧好不好\"}");
		Intent intent = new Intent(app(), SessionActivity.class).putExtra("memberId", "10002")
				.putExtra("nickname", "阿兰").putExtra("gender", "0").putExtra("avatar", "");
		ViewGroup first = (ViewGroup) ((SessionActivity) start(intent)).findViewById(R.id.session_ll);
		waitFor("the invitation", () -> first.getChildCount() == 1);
		// reopened, the message comes from the read log with its link
		final SessionActivity chat = start(intent);
		ViewGroup messages = (ViewGroup) chat.findViewById(R.id.session_ll);
		assertEquals(1, messages.getChildCount());
		TextView text = (TextView) messages.getChildAt(0).findViewById(R.id.chat_txt);
		assertTrue(text.getText().toString(), text.getText().toString().startsWith("邀请你参加《" + name + "》"));
		// The displayed text must not keep any dollar sign from the posted message.
		assertFalse(text.getText().toString().contains("$"));

		ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
		assertEquals(1, links.length);
		// Cleared so that the wait sees only the intent the span's click starts.
		shadowOf(chat).clearNextStartedActivities();
		// The span is clicked directly with the text view, as a touch on the linked name would do.
		links[0].onClick(text);
		waitFor("the event", () -> shadowOf(chat).peekNextStartedActivity() != null);
		assertEquals(EventDetailActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
	}
}
