/*
 * Opens the liked-events screen for the logged-in member and for member 10002, switching tabs on
 * the first. waitForList waits for an exact adapter count, idles 500 ms and then checks again.
 */
package com.welrefen.android.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.welrefen.android.R;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.MemberEventsActivity;
import com.welrefen.android.model.Event3;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My liked events from the profile tab, the bought tab, and another member's liked events. */
@RunWith(RobolectricTestRunner.class)
public class MemberEventsTest extends ProfileBase {

	static void waitForList(final MemberEventsActivity events, final int count) {
		waitFor(count + " events", new Callable<Boolean>() {
			public Boolean call() {
				return events.getAdapter().getCount() == count;
			}
		});
		// A reply still in flight could change the list after the count first matches, and the
		// second check after idling catches that.
		idleFor(500);
		assertEquals(count, events.getAdapter().getCount());
	}

	@Test
	public void likedBoughtAndAnotherMembers() {
		MainActivity main = profileTab();
		click(main, R.id.liked_row);
		MemberEventsActivity mine = next(main, MemberEventsActivity.class);
		waitForList(mine, 1);
		assertEquals(2, ((Event3) mine.getAdapter().getItem(0)).getEventId());

		click(mine, R.id.right_tab);
		// settle gives the bought tab's reply time to arrive, because waiting for 0 alone would
		// pass at once if the list were cleared before the reply came.
		settle(3000);
		waitForList(mine, 0);
		click(mine, R.id.left_tab);
		waitForList(mine, 1);

		// The memberId extra is passed as a string.
		MemberEventsActivity hers = start(new Intent(main, MemberEventsActivity.class).putExtra("memberId", "10002"));
		waitForList(hers, 1);
		assertEquals(1, ((Event3) hers.getAdapter().getItem(0)).getEventId());
	}
}
