/*
 * Seeds the stub server with one event created by member 10001 before the profile tab loads, so
 * the tab's counter reads one. It then checks that the created-events screen lists that same event
 * by id.
 */
package com.welrefen.android.profile;

import static org.junit.Assert.assertEquals;

import com.welrefen.android.R;
import com.welrefen.android.activity.CreatedEventsActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.model.Event3;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The profile tab counts the events I created, and its row lists them in CreatedEventsActivity. */
@RunWith(RobolectricTestRunner.class)
public class CreatedEventsTest extends ProfileBase {

	@Test
	public void countAndList() {
		// The event is created before profileTab, so the counters that profileTab waits for
		// already include it.
		final int created = StubServer.state().createdEvent(10001, 3, "我发起的读书会");
		MainActivity main = profileTab();
		assertEquals("创建过1个活动", text(main, R.id.created_events_text));
		click(main, R.id.created_events_row);
		final CreatedEventsActivity events = next(main, CreatedEventsActivity.class);
		// The list is filled by a later request, hence the wait on the adapter count.
		waitFor("my created event", new Callable<Boolean>() {
			public Boolean call() {
				return events.getAdapter().getCount() == 1;
			}
		});
		assertEquals(created, ((Event3) events.getAdapter().getItem(0)).getEventId());
	}
}
