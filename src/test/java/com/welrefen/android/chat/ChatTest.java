/*
 * Goes from the main screen to a member's page, opens a chat from there, and then sends, logs,
 * copies and deletes a message. Blank input is expected to be ignored. Padded input should be sent
 * trimmed, cleared from the box, and stored on the stub server under the sender's id. It should
 * also be written to the app's sent log. The static helpers option and find locate a dialog entry
 * by its visible text, and other chat tests reuse them.
 */
package com.welrefen.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.OthersDetailActivity;
import com.welrefen.android.activity.SessionActivity;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.Ticket;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Chatting with a member opened from the member's page. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTest {

	@Test
	public void sendsShowsLogsCopiesAndDeletesMessages() {
		login(PHONE, PASSWORD);
		final MainActivity main = launch();
		// Cleared so that the wait below sees only the intent that openMemberDetail starts.
		shadowOf(main).clearNextStartedActivities();
		AppUtils.openMemberDetail(main, 10002);
		waitFor("the member's page", () -> shadowOf(main).peekNextStartedActivity() != null);
		OthersDetailActivity member = next(main, OthersDetailActivity.class);
		click(member, R.id.detail_action);
		SessionActivity chat = next(member, SessionActivity.class);
		assertEquals("阿兰", ((TextView) chat.findViewById(R.id.chat_dialog_title)).getText().toString());
		ViewGroup messages = (ViewGroup) chat.findViewById(R.id.session_ll);

		// a blank message is not sent
		type(chat, R.id.chat_input_edit, "   ");
		click(chat, R.id.send_msg_button);
		// Nothing should be sent, so there is no state to wait for; a fixed idle gives a stray
		// send time to appear.
		idleFor(500);
		assertEquals(0, messages.getChildCount());

		// The checks on the server copy, the input box and the bubble expect the spaces around the
		// text to be trimmed.
		type(chat, R.id.chat_input_edit, " 周六下午见 ");
		click(chat, R.id.send_msg_button);
		waitFor("the message sent", () -> messages.getChildCount() == 1);
		JSONArray sent = server.StubServer.state().chats(10001, 10002);
		assertEquals(1, sent.length());
		assertEquals("周六下午见", sent.optJSONObject(0).optString("content"));
		assertEquals(10001, sent.optJSONObject(0).optInt("from"));
		assertEquals("", ((TextView) chat.findViewById(R.id.chat_input_edit)).getText().toString());
		TextView shown = (TextView) messages.getChildAt(0).findViewById(R.id.chat_txt);
		assertEquals("周六下午见", shown.getText().toString());
		List<Ticket> logged = AppUtils.readMsgsFromLog(app().getMyChatLogFile());
		assertEquals(1, logged.size());
		// The log reads messages back as Ticket objects, with the text in the thumbnail field and
		// the peer's member id 10002 in points.
		assertEquals("周六下午见", logged.get(0).getThumbnail());
		assertEquals(10002, logged.get(0).getPoints());

		// long-press: copy, then delete
		shown.performLongClick();
		option("复制消息").performClick();
		ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("周六下午见", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		shown.performLongClick();
		option("删除消息").performClick();
		idleFor(100);
		assertEquals(0, messages.getChildCount());
		// Deleting removes the bubble, but the log entry stays and still reports itself valid.
		assertTrue(AppUtils.readMsgsFromLog(app().getMyChatLogFile()).get(0).isValid());
	}

	/** The option of the list dialog shown last that reads text. */
	static View option(String text) {
		ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
		View found = find(root, text);
		if (found == null) throw new AssertionError("no option " + text);
		return found;
	}

	static View find(View v, String text) {
		// Depth-first search: a view is checked before its children, and the first TextView whose
		// whole text equals text is returned; null if none matches.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}
}
