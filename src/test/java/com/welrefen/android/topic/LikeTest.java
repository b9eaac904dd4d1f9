/*
 * Robolectric test, run as a member other than PHONE, of the rule of one attitude per post. In the
 * first topic, a post's like shows at once on screen and then on the server, and a dislike after
 * it is refused with a toast. In the second topic, a post's detail takes a dislike and then
 * refuses a like. Screen counts change before the server's, so server values are polled.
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
import org.robolectric.shadows.ShadowToast;

/** A post is liked from its topic's list and another disliked from its detail; one attitude per post. */
@RunWith(RobolectricTestRunner.class)
public class LikeTest extends TopicTest {

	@Test
	public void likesFromTheListAndDislikesFromTheDetail() throws Exception {
		// PullDetailTest states that the PHONE member already liked post 1, which would refuse the
		// like here, so another member logs in.
		login("13800000003", PASSWORD);
		MainActivity main = launch();
		ListView topics = topicsTab(main, 3);

		GambitListActivity weekend = openTopic(main, topics, 0, 2);
		ListView posts = list(weekend, R.id.listView);
		assertEquals("1", text(posts, 1, R.id.second_stat));
		// The count goes from 1 to 2 right after the click, before the server has answered.
		row(posts, 1).findViewById(R.id.like_area).performClick();
		assertEquals("2", text(posts, 1, R.id.second_stat));
		waitFor("the like on the server", () -> tweet(1).getInt("likes") == 2);
		row(posts, 1).findViewById(R.id.dislike_area).performClick();
		assertEquals("你已对此发言表明过态度了", ShadowToast.getTextOfLatestToast());
		assertEquals(0, tweet(1).getInt("dislikes"));

		GambitListActivity company = openTopic(main, topics, 1, 1);
		ListView others = list(company, R.id.listView);
		others.performItemClick(row(others, 0), 0, 0);
		UGCTopicDetailNopullActivity detail = await(company, UGCTopicDetailNopullActivity.class);
		assertEquals("0", shown(detail, R.id.dislike_count));
		// Here like_bar raises the dislike count, and reply_area below is the like.
		click(detail, R.id.like_bar);
		assertEquals("1", shown(detail, R.id.dislike_count));
		waitFor("the dislike on the server", () -> tweet(2).getInt("dislikes") == 1);
		click(detail, R.id.reply_area);
		assertEquals("你已对此发言表明过态度了", ShadowToast.getTextOfLatestToast());
		// The refused like changes neither the screen nor the server.
		assertEquals("0", shown(detail, R.id.like_count));
		assertEquals(0, tweet(2).getInt("likes"));
	}
}
