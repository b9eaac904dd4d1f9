package com.welrefen.android.topic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.welrefen.android.R;
import com.welrefen.android.activity.UGCTopicDetailActivity;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.Tweet;
import com.welrefen.android.model.request.TweetRepliesRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The pull-to-refresh detail, started with the intent the app's TopicDetailTask builds (the post
 * in the static field, the replies request and its answer as text): it shows the post and its replies,
 * sends a reply, reloads on a pull, and refuses a second attitude to the post.
 */
@RunWith(RobolectricTestRunner.class)
public class PullDetailTest extends TopicTest {

	@Test
	public void showsThePostAndRefreshesOnAPull() throws Exception {
		login(PHONE, PASSWORD);
		ApiEndpoint detail = ApiEndpoint.TWEET_DETAIL;
		JSONObject post = new JSONObject(AppUtils.requestMethod(detail, new JSONObject().put("tweetId", 1), detail.getProtocol()));
		TweetRepliesRequest selector = new TweetRepliesRequest();
		selector.setTweetId(1);
		String replies = AppUtils.requestMethod(selector.getCallback(), selector.toJson(), selector.getCallback().getProtocol());
		UGCTopicDetailActivity.topic = Tweet.fromJson(post.getJSONObject("result"));
		final UGCTopicDetailActivity screen = start(new Intent(app(), UGCTopicDetailActivity.class)
				.putExtra("selector", selector.toJson().toString()).putExtra("serverResponseStr", replies));

		assertEquals("阿兰", shown(screen, R.id.text_name));
		assertEquals("这周末有人一起去看展吗？", shown(screen, R.id.text_content));
		assertEquals("2", shown(screen, R.id.reply_count));
		final ListView list = list(screen, R.id.list_view);
		assertEquals(2, rows(list));
		assertEquals("可惜不在广州", text(list, 0, R.id.message));

		type(screen, R.id.reply_input, "我也去！");
		click(screen, R.id.reply_send);
		waitFor("the reply in the list", () -> rows(list) == 3 && text(list, 0, R.id.message).equals("我也去！"));
		assertEquals("发表成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("", shown(screen, R.id.reply_input));

		ApiEndpoint reply = ApiEndpoint.TWEET_REPLY;
		AppUtils.requestMethod(reply, new JSONObject().put("tweetId", 1).put("content", "周日也行"), reply.getProtocol());
		pull(screen, R.id.list_view);
		waitFor("the refreshed list", () -> rows(list) == 4 && text(list, 0, R.id.message).equals("周日也行"));

		// this member liked the post before: a second attitude is refused
		click(screen, R.id.reply_bar);
		assertEquals("你已对此发言表明过态度了", ShadowToast.getTextOfLatestToast());
		assertEquals("1", shown(screen, R.id.like_count));
		assertEquals("0", shown(screen, R.id.dislike_count));
	}
}
