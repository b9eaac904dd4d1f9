/*
 * Robolectric test of paging a topic's posts 10 at a time. Twenty-two posts are added to topic 2,
 * which then leads the topic list, for 23 with its own earlier post. A post added between pages
 * must not push a row into the next page a second time, so the shown texts must form a set of 23.
 * Only a pull at the top brings the newest post in, with the list back to one page. post sends a
 * post to a topic through the app's request call as the logged-in member.
 */
package com.welrefen.android.topic;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.welrefen.android.R;
import com.welrefen.android.activity.GambitListActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/**
 * Post paging: scrolling a topic's posts to the end loads the next page until every post is shown
 * once, even when a new post arrives meanwhile; a pull to refresh then shows the new post first.
 */
@RunWith(RobolectricTestRunner.class)
public class PostPagingTest extends TopicTest {

	@Test
	public void pagesHoldToTheRowsOfTheRefresh() throws Exception {
		login(PHONE, PASSWORD);
		for (int i = 1; i <= 22; i++) {
			post(2, "第" + i + "张票根");
			// The short sleep keeps each post's time distinct, so the order is fixed and the 22nd
			// is newest.
			Thread.sleep(2);
		}
		MainActivity main = launch();
		ListView topics = topicsTab(main, 3);
		assertEquals("晒晒我的票根", text(topics, 0, R.id.tv_title));
		GambitListActivity topic = openTopic(main, topics, 0, 10);
		final ListView posts = list(topic, R.id.listView);
		assertEquals("第22张票根", text(posts, 0, R.id.location_text));

		scrollToEnd(posts);
		// Two pages: 20 of the 23 posts.
		waitForRows(posts, 20);
		post(2, "刚到的票根");
		scrollToEnd(posts);
		// The post added just now stays out: the third page brings the 3 left, 20 + 3 = 23 rather
		// than 24.
		waitForRows(posts, 23);
		// The pause lets any late page arrive, so an extra or repeated row would show in the check
		// below.
		idleFor(500);
		Set<String> shown = new HashSet<String>();
		for (int i = 0; i < rows(posts); i++) {
			shown.add(text(posts, i, R.id.location_text));
		}
		assertEquals(23, shown.size());
		// The topic's earlier post, the oldest, sits last at index 22.
		assertEquals("上个月的独角戏，票根留念。", text(posts, 22, R.id.location_text));

		scrollToTop(posts);
		pull(topic, R.id.listView);
		waitFor("the refreshed first page", () -> rows(posts) == 10 && text(posts, 0, R.id.location_text).equals("刚到的票根"));
	}

	static void post(int topicId, String content) throws Exception {
		ApiEndpoint post = ApiEndpoint.TWEET_POST;
		AppUtils.requestMethod(post, new JSONObject().put("topicId", topicId).put("content", content), post.getProtocol());
	}
}
