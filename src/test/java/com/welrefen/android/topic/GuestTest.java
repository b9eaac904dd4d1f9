/*
 * Robolectric test that walks a guest with no login through each write action: creating a topic,
 * posting in a topic, liking a post in the list, and replying to and liking that post in its
 * detail. Each action must raise the login prompt. Afterwards the like count on screen and on the
 * server, and the server's reply count, are unchanged.
 */
package com.welrefen.android.topic;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.welrefen.android.R;
import com.welrefen.android.activity.GambitListActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.UGCTopicDetailNopullActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A guest may read topics and posts; creating, posting, liking and replying ask for a login and send nothing. */
@RunWith(RobolectricTestRunner.class)
public class GuestTest extends TopicTest {

	@Test
	public void guestIsAskedToLogIn() throws Exception {
		MainActivity main = launch();
		ListView topics = topicsTab(main, 3);
		click(main, R.id.create_gambit_btn);
		assertLoginPrompt();

		GambitListActivity topic = openTopic(main, topics, 0, 2);
		type(topic, R.id.commentInput, "路过");
		click(topic, R.id.submit);
		assertLoginPrompt();
		ListView posts = list(topic, R.id.listView);
		row(posts, 1).findViewById(R.id.like_area).performClick();
		idleFor(0);
		assertLoginPrompt();
		// The refused like leaves the row's count at 1, as it started.
		assertEquals("1", text(posts, 1, R.id.second_stat));

		posts.performItemClick(row(posts, 1), 1, 1);
		UGCTopicDetailNopullActivity detail = await(topic, UGCTopicDetailNopullActivity.class);
		type(detail, R.id.reply_input, "路过");
		click(detail, R.id.reply_send);
		assertLoginPrompt();
		click(detail, R.id.reply_area);
		assertLoginPrompt();
		assertEquals("1", shown(detail, R.id.like_count));
		// The pause gives any request sent by mistake time to reach the server before its counts
		// are checked: still two replies and one like.
		idleFor(1000);
		assertEquals(2, server.StubServer.state().replies(1).length());
		assertEquals(1, tweet(1).getInt("likes"));
	}

}
