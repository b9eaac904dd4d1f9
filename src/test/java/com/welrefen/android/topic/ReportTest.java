/*
 * Walks one signed-in user through two reports, then checks what the server stored. The post
 * report starts from the post's detail screen, and the member report from a chat reached through
 * the author's profile. Both end in ReportActivity, and its finishing is taken as a successful
 * submit. The server state is read twice: first to show the refused attempts stored nothing, then
 * to compare both reports through fields().
 */
package com.welrefen.android.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.welrefen.android.R;
import com.welrefen.android.activity.GambitListActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.OthersDetailActivity;
import com.welrefen.android.activity.ReportActivity;
import com.welrefen.android.activity.SessionActivity;
import com.welrefen.android.activity.UGCTopicDetailNopullActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.StubServer;

/**
 * A post is reported from its detail (a reason over 400 characters is refused on the phone, an
 * empty one by the server), and its author from the chat with her.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends TopicTest {

	@Test
	public void reportsThePostAndItsAuthor() throws Exception {
		login(PHONE, PASSWORD);
		MainActivity main = launch();
		ListView topics = topicsTab(main, 3);
		GambitListActivity topic = openTopic(main, topics, 0, 2);
		ListView posts = list(topic, R.id.listView);
		// Row 1 counts past list headers, as row() does; await polls because the detail screen
		// starts only after a request.
		posts.performItemClick(row(posts, 1), 1, 1);
		UGCTopicDetailNopullActivity detail = await(topic, UGCTopicDetailNopullActivity.class);
		click(detail, R.id.report_tweet);
		final ReportActivity report = next(detail, ReportActivity.class);
		assertEquals("你要举报：阿兰", shown(report, R.id.report_nickname));

		// 401 copies of one character, one over the limit, so submit is refused at once with a
		// toast and needs no wait.
		char[] tooLong = new char[401];
		Arrays.fill(tooLong, '广');
		type(report, R.id.report_reason_input, new String(tooLong));
		click(report, R.id.report_submit);
		assertEquals("举报原因过长...", ShadowToast.getTextOfLatestToast());
		// Spaces alone pass the length check; the refusal comes back from the server as a toast,
		// so the test polls for it.
		type(report, R.id.report_reason_input, "   ");
		click(report, R.id.report_submit);
		waitFor("the server's refusal", () -> "[304]请填写举报理由".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(report.isFinishing());
		// The screen stayed open and nothing was stored, so the user can correct the reason.
		assertEquals(0, StubServer.state().reports().size());
		type(report, R.id.report_reason_input, "发广告");
		click(report, R.id.report_submit);
		// Finishing is awaited before the toast is read, since the success toast is shown once the
		// request returns.
		waitFor("the report", () -> report.isFinishing());
		assertEquals("举报信息已提交成功！", ShadowToast.getTextOfLatestToast());

		row(posts, 1).findViewById(R.id.avatar).performClick();
		OthersDetailActivity author = await(topic, OthersDetailActivity.class);
		click(author, R.id.detail_action);
		SessionActivity chat = next(author, SessionActivity.class);
		click(chat, R.id.chat_dialog_detail);
		final ReportActivity memberReport = next(chat, ReportActivity.class);
		type(memberReport, R.id.report_reason_input, "骚扰信息");
		click(memberReport, R.id.report_submit);
		waitFor("the member report", () -> memberReport.isFinishing());

		List<JSONObject> reports = StubServer.state().reports();
		assertEquals(2, reports.size());
		// Fields in order are reporter, member, type, target and description: the post report has
		// type 2 and target 1, and the member report has type 1 and target 0.
		assertEquals(Arrays.asList(10001, 10002, 2, 1, "发广告"), fields(reports.get(0)));
		assertEquals(Arrays.asList(10001, 10002, 1, 0, "骚扰信息"), fields(reports.get(1)));
	}

	/**
	 * Packs the five fields in a fixed order so one assertEquals compares a whole report; a
	 * missing key throws JSONException.
	 */
	static List<Object> fields(JSONObject report) throws Exception {
		return Arrays.asList((Object) report.getInt("reporterId"), report.getInt("memberId"), report.getInt("type"),
				report.getInt("targetId"), report.getString("description"));
	}
}
