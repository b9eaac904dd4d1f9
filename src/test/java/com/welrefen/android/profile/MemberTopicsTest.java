/*
 * Checks the posts counter on the profile tab and then the member topics screen. The first tab
 * lists the post with id 2, and the second tab lists the post with id 1 that was replied to.
 */
package com.welrefen.android.profile;

import static org.junit.Assert.assertEquals;

import com.welrefen.android.R;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.MemberTopicsActivity;
import com.welrefen.android.model.Tweet;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile tab's posts row lists what I posted, and its second tab what I replied to. */
@RunWith(RobolectricTestRunner.class)
public class MemberTopicsTest extends ProfileBase {

	static void waitForList(final MemberTopicsActivity topics, final int count) {
		waitFor(count + " posts", new Callable<Boolean>() {
			public Boolean call() {
				return topics.getAdapter().getCount() == count;
			}
		});
	}

	@Test
	public void postedAndReplied() {
		MainActivity main = profileTab();
		assertEquals("发表过 1 条，评论过 1 条", text(main, R.id.tweet_text));
		click(main, R.id.tweet_row);
		final MemberTopicsActivity topics = next(main, MemberTopicsActivity.class);
		waitForList(topics, 1);
		assertEquals(2, ((Tweet) topics.getAdapter().getItem(0)).getTweetId());
		click(topics, R.id.topic_right_tab);
		// idleFor lets the tab switch start its request. The wait also checks the id, because the
		// count is 1 on both tabs and a count alone would pass before the list changes.
		idleFor(100);
		waitFor("the replied tab", new Callable<Boolean>() {
			public Boolean call() {
				return topics.getAdapter().getCount() == 1 && ((Tweet) topics.getAdapter().getItem(0)).getTweetId() == 1;
			}
		});
	}
}
