/*
 * Robolectric test of a post's detail, opened from the second row of the first topic. It checks
 * the header, the like count, which of col21 and col22 is visible, the two replies newest first,
 * and the footer saying all are loaded; for_col64 flips the order. A blank reply is not sent, and
 * four replies are then sent one by one, each appearing first. With six replies the detail shows
 * five and a footer offering more; tapping the footer's parent loads the sixth.
 */
package com.welrefen.android.topic;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.welrefen.android.R;
import com.welrefen.android.activity.GambitListActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.UGCTopicDetailNopullActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.StubServer;

/** A post opened from its topic shows its header, likers and replies; the order toggles; replies are sent and paged from the footer. */
@RunWith(RobolectricTestRunner.class)
public class ReadAndReplyTest extends TopicTest {

	@Test
	public void readsThePostAndReplies() {
		login(PHONE, PASSWORD);
		MainActivity main = launch();
		ListView topics = topicsTab(main, 3);
		row(topics, 0).performClick();
		GambitListActivity topic = next(main, GambitListActivity.class);
		ListView posts = list(topic, R.id.listView);
		waitForRows(posts, 2);
		posts.performItemClick(row(posts, 1), 1, 1);
		final UGCTopicDetailNopullActivity detail = await(topic, UGCTopicDetailNopullActivity.class);
		final View page = detail.findViewById(R.id.container_folder);
		waitFor("the replies", () -> texts(page, R.id.text_reply).size() == 2);

		assertEquals("阿兰", texts(page, R.id.text_name).get(0));
		assertEquals("这周末有人一起去看展吗？", shown(detail, R.id.text_content));
		assertEquals("2", shown(detail, R.id.reply_count));
		assertEquals("1", shown(detail, R.id.like_count));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.col21).getVisibility());
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.col22).getVisibility());
		assertEquals(Arrays.asList("可惜不在广州", "我可以！周六下午？"), texts(page, R.id.text_reply));
		assertEquals("所有评论已加载", shown(detail, R.id.footer_msg));

		click(detail, R.id.for_col64);
		// for_col64 switches to oldest first, which puts the earlier of the two replies at index
		// 0.
		waitFor("the oldest reply first", () -> texts(page, R.id.text_reply).indexOf("我可以！周六下午？") == 0);

		type(detail, R.id.reply_input, "   ");
		click(detail, R.id.reply_send);
		// Blank input sends nothing: the server still has two replies.
		assertEquals(2, StubServer.state().replies(1).length());
		for (String text : new String[] { "我也想去", "几点集合？", "带上相机", "美术馆还是博物馆？" }) {
			type(detail, R.id.reply_input, text);
			click(detail, R.id.reply_send);
			// Each new reply lands at index 0, even after the order was switched.
			waitFor("the reply " + text, () -> texts(page, R.id.text_reply).indexOf(text) == 0);
			assertEquals("发表成功！", ShadowToast.getTextOfLatestToast());
			assertEquals("", shown(detail, R.id.reply_input));
		}
		assertEquals(6, StubServer.state().replies(1).length());
		assertEquals("6", shown(detail, R.id.reply_count));
		// Six replies on the server but five shown: a page holds five, so the footer now offers to
		// load more.
		assertEquals(5, texts(page, R.id.text_reply).size());
		assertEquals("点击加载更多评论", shown(detail, R.id.footer_msg));
		((View) detail.findViewById(R.id.footer_msg).getParent()).performClick();
		// The click on the footer's parent loads the next page, one more reply.
		waitFor("the second page", () -> texts(page, R.id.text_reply).size() == 6);
		// Index 5 holds the oldest reply, so after the sends the replies read newest first again.
		assertEquals("我可以！周六下午？", texts(page, R.id.text_reply).get(5));
		assertEquals("所有评论已加载", shown(detail, R.id.footer_msg));
	}
}
