/*
 * Signs in, opens the first topic from the topics tab and checks its two posts, then tries to post
 * twice. A comment of spaces alone is refused, and the server's post count for the topic stays at
 * two. A comment with text and one picked photo is then sent. After it succeeds, the input is
 * emptied and the photo preview hidden. The server's first post holds the text and one image URL,
 * and the list grows to three rows with the new post on top.
 */
package com.welrefen.android.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.welrefen.android.R;
import com.welrefen.android.activity.GambitListActivity;
import com.welrefen.android.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** A topic's posts; a post with text and an 8:5 photo leads the list after it is sent; an empty post is refused. */
@RunWith(RobolectricTestRunner.class)
public class TopicPostsTest extends TopicTest {

	@Test
	public void postsIntoTheTopic() throws Exception {
		login(PHONE, PASSWORD);
		MainActivity main = launch();
		ListView topics = topicsTab(main, 3);
		row(topics, 0).performClick();
		final GambitListActivity topic = next(main, GambitListActivity.class);
		final ListView posts = list(topic, R.id.listView);
		// waitForRows accepts two or more rows; the exact count is checked only later, at three.
		waitForRows(posts, 2);
		assertEquals("阿兰", text(posts, 0, R.id.nickname));
		assertEquals("这周末有人一起去看展吗？", text(posts, 1, R.id.location_text));
		assertEquals("2", text(posts, 1, R.id.first_stat));

		type(topic, R.id.commentInput, "   ");
		click(topic, R.id.submit);
		assertEquals("请输入评论内容或者上传图片", ShadowToast.getTextOfLatestToast());
		assertEquals(2, StubServer.state().tweets(1).length());

		// pickPhoto takes the next screen the topic started, so this click is what opens the photo
		// screen.
		click(topic, R.id.clear);
		pickPhoto(topic);
		assertEquals(View.VISIBLE, topic.findViewById(R.id.imageContainer).getVisibility());
		type(topic, R.id.commentInput, "周六去美术馆，带上相机");
		click(topic, R.id.submit);
		waitFor("the post", () -> "回复成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", ((android.widget.TextView) topic.findViewById(R.id.commentInput)).getText().toString());
		assertEquals(View.GONE, topic.findViewById(R.id.imageContainer).getVisibility());

		JSONObject sent = StubServer.state().tweets(1).getJSONObject(0);
		assertEquals("周六去美术馆，带上相机", sent.getString("content"));
		JSONArray images = sent.getJSONArray("images");
		assertEquals(1, images.length());
		assertTrue(images.getString(0).startsWith("http://open.service.example"));
		// The new row appears after the toast, so the count is polled rather than read once.
		waitFor("the new post in the list", () -> rows(posts) == 3);
		assertEquals("周六去美术馆，带上相机", text(posts, 0, R.id.location_text));
		assertEquals(View.VISIBLE, row(posts, 0).findViewById(R.id.image).getVisibility());
	}
}
