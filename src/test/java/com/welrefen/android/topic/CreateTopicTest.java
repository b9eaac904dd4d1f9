/*
 * Robolectric test where a logged-in member creates a topic from a name padded with spaces and a
 * picked cover, then checks the server's record and the refreshed list. The screen finishing marks
 * success. The newest server entry is the last in its array, while the list shows it first after a
 * pull, taking the row count from 3 to 4.
 */
package com.welrefen.android.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.welrefen.android.R;
import com.welrefen.android.activity.CreateGambitActivity;
import com.welrefen.android.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** A logged-in member creates a topic with a cover; after a pull to refresh it leads the topic list. */
@RunWith(RobolectricTestRunner.class)
public class CreateTopicTest extends TopicTest {

	@Test
	public void createdTopicAppearsInTheList() throws Exception {
		login(PHONE, PASSWORD);
		MainActivity main = launch();
		final ListView list = topicsTab(main, 3);
		click(main, R.id.create_gambit_btn);
		final CreateGambitActivity create = next(main, CreateGambitActivity.class);
		// The spaces around the name are dropped: the server stores it as plain text without them.
		type(create, R.id.gambit_content, "  夜跑搭子  ");
		click(create, R.id.add_gambit_photo);
		pickPhoto(create);
		click(create, R.id.tv_pub);
		waitFor("the topic to be created", () -> create.isFinishing());
		assertEquals("创建话题成功！", ShadowToast.getTextOfLatestToast());

		JSONArray topics = StubServer.state().topics();
		// New topics are appended, so the last element is the one just created.
		JSONObject created = topics.getJSONObject(topics.length() - 1);
		assertEquals("夜跑搭子", created.getString("topicName"));
		assertEquals(app().getMember().getMemberId(), created.getInt("memberId"));
		assertTrue(created.getString("cover").startsWith("http://open.service.example"));

		pull(main, R.id.refresh_list);
		waitFor("the new topic", () -> rows(list) == 4);
		assertEquals("夜跑搭子", text(list, 0, R.id.tv_title));
		// A new topic has no posts yet, so its count is zero.
		assertEquals("0", text(list, 0, R.id.tv_count));
	}
}
