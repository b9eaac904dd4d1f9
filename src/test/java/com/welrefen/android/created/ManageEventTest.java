/*
 * Follows the creator of a ticketed event from its detail screen into management; the asserted
 * labels tie each button id to its action. The test opens the visitors grid and waits for its one
 * visitor. It then confirms the delete dialog and checks that the event is gone from both the
 * server's detail record and the city feed.
 */
package com.welrefen.android.created;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.AllVisitorsActivity;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.EventManagementActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.common.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import server.StubServer;

/** The creator opens the management screen from the detail's organizer row, sees the visitors and deletes the event. */
@RunWith(RobolectricTestRunner.class)
public class ManageEventTest extends CreatedTest {

	/**
	 * The cast fails for any id that isn't a TextView.
	 */
	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void creatorSeesVisitorsAndDeletes() throws Exception {
		login(PHONE, PASSWORD);
		MainActivity main = launch();
		// This createdEvent call has one ticket type and a gesture code, as the wizard would send
		// it.
		final int id = createdEvent("江边野餐");
		AppUtils.openEventDetailDirect(id, main);
		EventDetailActivity detail = awaitNext(main, EventDetailActivity.class);
		click(detail, R.id.extra);
		final EventManagementActivity manage = awaitNext(detail, EventManagementActivity.class);
		assertEquals("江边野餐", text(manage, R.id.eventTitle));
		assertEquals("编辑活动", text(manage, R.id.saveButton));
		assertEquals("删除活动", text(manage, R.id.editButton));
		assertEquals("查看访客", text(manage, R.id.removeButton));

		click(manage, R.id.removeButton);
		AllVisitorsActivity visitors = next(manage, AllVisitorsActivity.class);
		final GridView grid = (GridView) visitors.findViewById(R.id.visitors_grid_view);
		// The grid fills asynchronously, so the test waits for an adapter that holds exactly one
		// visitor.
		waitFor("the visitors", new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null && grid.getAdapter().getCount() == 1;
			}
		});
		// The load-more footer reports that everything is loaded, with the count in parentheses.
		assertEquals("已加载全部（1）", text(visitors, R.id.load_more_view));

		click(manage, R.id.editButton);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("确实要删除本活动吗？", ((TextView) prompt.findViewById(R.id.message)).getText().toString());
		prompt.findViewById(R.id.positiveBtn).performClick();
		// The management screen finishing marks the end of the delete request.
		waitFor("the delete", new Callable<Boolean>() {
			public Boolean call() {
				return manage.isFinishing();
			}
		});
		assertEquals("活动已删除", toast());
		// Handing the result back to the detail screen finishes it as well.
		back(detail, manage);
		assertTrue(detail.isFinishing());
		assertNull(StubServer.state().eventDetail(id));
		// The deleted id no longer appears in the city's event query.
		assertFalse(inFeed(app().getCurrentCity().getCityId(), id));
	}
}
