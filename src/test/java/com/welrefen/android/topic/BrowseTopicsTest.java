/*
 * Robolectric test that opens the main screen as a guest, checks the first two rows of the topic
 * list against the topics StubServer starts with, then taps the second row and checks that the
 * topic's own screen carries that row's title and lists its posts.
 */
package com.welrefen.android.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.GambitListActivity;
import com.welrefen.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The TOPIC tab lists the topics, latest post first; a row opens the topic's posts. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTopicsTest extends TopicTest {

	@Test
	public void topicTabListsTopicsAndOpensOne() {
		MainActivity main = launch();
		final ListView list = topicsTab(main, 3);
		assertEquals("周末去哪儿", text(list, 0, R.id.tv_title));
		assertEquals("我报名了活动 《江边读书会》，一起来吧！", text(list, 0, R.id.tv_desc));
		// The first topic's count reads 2, while a topic just created in CreateTopicTest reads 0.
		assertEquals("2", text(list, 0, R.id.tv_count));
		assertEquals("求同行", text(list, 1, R.id.tv_title));

		row(list, 1).performClick();
		GambitListActivity topic = next(main, GambitListActivity.class);
		assertEquals("求同行", ((TextView) topic.findViewById(R.id.title)).getText().toString());
		ListView posts = list(topic, R.id.listView);
		// Posts arrive after the screen opens, so the row is awaited before its text is read.
		waitForRows(posts, 1);
		assertTrue(text(posts, 0, R.id.location_text).contains("我买了两张票"));
	}
}
