package com.welrefen.android.event;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.welrefen.android.R;
import com.welrefen.android.activity.AllCommentsActivity;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Posting and replying to comments on the detail, then all comments with their order and posting. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends EventTest {

	static String lastOnServer() throws Exception {
		JSONArray a = server.StubServer.state().comments(1);
		return a.getJSONObject(a.length() - 1).getString("comment");
	}

	static void waitForComments(final int count) {
		waitFor(count + " comments on the server", () -> server.StubServer.state().comments(1).length() == count);
	}

	@Test
	public void postReplyThenAllCommentsToggleAndPost() throws Exception {
		// 阿兰 has written ten comments from her phone: twelve in all
		String token = server.StubServer.state().login(10002);
		for (int i = 1; i <= 10; i++) post("event/addComment", token, new JSONObject().put("eventId", 1).put("comment", "第" + i + "条"));
		MainActivity main = memberHome();
		final EventDetailActivity detail = open(main, 1);
		assertEquals("[阿兰: 第10条, 阿兰: 第9条, 阿兰: 第8条, 阿兰: 第7条, 阿兰: 第6条]", comments(detail).toString());
		assertText("点击查看更多评论（12）", detail, R.id.commentTitle);

		// a reply: tapping a comment prefills the box with its author
		row(detail, R.id.contentId).performClick();
		assertText("回复阿兰：", detail, R.id.commentBox);
		type(detail, R.id.commentBox, "回复阿兰：一起去");
		click(detail, R.id.commentButton);
		waitForComments(13);
		waitFor("the posted comment", () -> comments(detail).get(0).equals("小明: 回复阿兰：一起去"));
		assertEquals("回复阿兰：一起去", lastOnServer());
		assertEquals("发表成功！", ShadowToast.getTextOfLatestToast());
		assertText("", detail, R.id.commentBox);
		assertText("点击查看更多评论（13）", detail, R.id.commentTitle);

		// all comments, newest first, ten to a page
		row(detail, R.id.commentTitle).performClick();
		AllCommentsActivity all = await(detail, AllCommentsActivity.class);
		final ListView rows = rows(all);
		assertEquals(10, names(rows).size());
		assertEquals("回复阿兰：一起去", names(rows).get(0));
		scrollToEnd(rows);
		waitFor("the second page", () -> names(rows).size() == 13);

		// the order toggles to oldest first
		click(all, R.id.toggle_view);
		waitFor("the oldest first", () -> names(rows).size() == 10 && names(rows).get(0).equals("去年听过一次，非常棒！"));

		// posting from here lists the comments newest first again
		type(all, R.id.comment_input, "我也来");
		click(all, R.id.submit);
		waitForComments(14);
		assertEquals("我也来", lastOnServer());
		waitFor("the new comment on top", () -> names(rows).size() == 10 && names(rows).get(0).equals("我也来"));
		assertText("", all, R.id.comment_input);
	}
}
