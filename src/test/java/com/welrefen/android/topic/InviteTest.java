/*
 * Robolectric test of inviting a post's author to the event her post names. authorPosts reaches
 * the author's posts through the UI: the first topic, the first post's avatar, then the profile
 * row labelled label_tonight_topic; InviteBlockedTest reuses it. The test then checks the
 * prefilled message and that a short note is refused with a toast. It checks the chat StubServer
 * keeps for the pair and the app's own chat list. Finally, the row's count rises to 1 and a second
 * invitation is refused.
 */
package com.welrefen.android.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.welrefen.android.R;
import com.welrefen.android.activity.GambitListActivity;
import com.welrefen.android.activity.InvitaionActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.MemberTopicsActivity;
import com.welrefen.android.activity.OthersDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * From a post's author (her avatar in the topic, then her posts), the member invites her to the
 * post's event; a short note is refused; the invitation arrives as a chat and the row counts it.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest extends TopicTest {

	/** 阿兰's posts, from her avatar on her post in the first topic, then her profile's posts row. */
	static MemberTopicsActivity authorPosts() {
		MainActivity main = launch();
		ListView topics = topicsTab(main, 3);
		GambitListActivity topic = openTopic(main, topics, 0, 2);
		row(list(topic, R.id.listView), 0).findViewById(R.id.avatar).performClick();
		OthersDetailActivity author = await(topic, OthersDetailActivity.class);
		// Profile rows are found by scanning every touchable view for the label text, so no row id
		// is needed; only the matching row is clicked.
		for (View v : author.findViewById(android.R.id.content).getTouchables()) {
			if (texts(v, R.id.item_info_label).contains(author.getString(R.string.label_tonight_topic))) {
				v.performClick();
			}
		}
		return next(author, MemberTopicsActivity.class);
	}

	@Test
	public void invitesThePosterToTheEvent() throws Exception {
		login(PHONE, PASSWORD);
		MemberTopicsActivity posts = authorPosts();
		final ListView list = list(posts, R.id.list_view);
		waitForRows(list, 2);
		// Before any invitation, the post's count is zero.
		assertEquals("0", text(list, 0, R.id.count));

		row(list, 0).findViewById(R.id.like_button).performClick();
		InvitaionActivity invite = next(posts, InvitaionActivity.class);
		assertEquals("你打算邀请阿兰一同参加江边读书会：", shown(invite, R.id.message));
		// This note is refused before sending; the longer one below passes.
		type(invite, R.id.message_input, " 一起吧 ");
		click(invite, R.id.invite_btn);
		assertEquals("邀约附言太短了...", ShadowToast.getTextOfLatestToast());
		type(invite, R.id.message_input, "我也报名了，到时一起去吧");
		click(invite, R.id.invite_btn);
		waitFor("the invitation", () -> invite.isFinishing());
		assertEquals("邀请已成功发送！", ShadowToast.getTextOfLatestToast());

		JSONArray chats = StubServer.state().chats(10001, 10002);
		// The chat just sent is the last of the pair's chats.
		JSONObject sent = chats.getJSONObject(chats.length() - 1);
		assertEquals(10002, sent.getInt("to"));
		assertTrue(sent.getString("content").endsWith("我也报名了，到时一起去吧"));
		// The chat carries a link to the event as well as the note text.
		assertEquals("yoyu://event/3", sent.getString("link"));
		assertEquals(1, app().getMyChatMsgs().size());

		// After returning to the posts, the row's count has moved to 1, and tapping its button
		// again is refused because an invitation was already sent.
		back(posts, invite);
		assertEquals("1", text(list, 0, R.id.count));
		row(list, 0).findViewById(R.id.like_button).performClick();
		assertEquals("你已发出过邀请了", ShadowToast.getTextOfLatestToast());
	}
}
