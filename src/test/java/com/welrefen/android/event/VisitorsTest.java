/*
 * Fills the stub server with twenty visitors of event 1, five of whom also visit the logged-in
 * member. It then opens the visitor grid twice. From the event's detail, the grid pages 20 then 1,
 * and an avatar opens that member. From the ME tab, the grid holds my five visitors.
 */
package com.welrefen.android.event;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.welrefen.android.R;
import com.welrefen.android.activity.AllVisitorsActivity;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.OthersDetailActivity;
import com.welrefen.android.model.DockTab;
import com.welrefen.android.model.RecentVisitor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The people who looked at an event (from its detail) or at me (from the ME tab), a paged grid. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest extends EventTest {

	static RecentVisitor item(GridView grid, int i) {
		return (RecentVisitor) grid.getAdapter().getItem(i);
	}

	@Test
	public void visitorGridsPageAndOpenMembers() throws Exception {
		// twenty new members look at the event; five of them also at my profile
		int me = server.StubServer.state().memberIdByPhone(PHONE);
		for (int n = 1; n <= 20; n++) {
			String token = registerMember(n);
			post("event/detail", token, new JSONObject().put("eventId", 1));
			// Only n from 1 to 5 post member/visit, so my own grid later expects exactly five.
			if (n <= 5) post("member/visit", token, new JSONObject().put("targetMemberId", me));
		}
		final MainActivity main = memberHome();
		// Opening the detail as me adds a twenty-first visitor, the latest one. That is why the
		// grid's total reads 21 and item 0 is me.
		EventDetailActivity detail = open(main, 1);
		View count = row(detail, R.id.avatar10).findViewById(R.id.likedCountView);
		assertEquals(View.VISIBLE, count.getVisibility());
		count.performClick();
		final AllVisitorsActivity visitors = next(detail, AllVisitorsActivity.class);
		final GridView grid = (GridView) visitors.findViewById(R.id.visitors_grid_view);
		waitFor("the first page", () -> grid.getAdapter().getCount() == 20);
		// latest first: this member opened the detail last
		assertEquals(me, item(grid, 0).getMemberId());
		// The label shows loaded/total: 20 of 21 after the first page. One more click loads the
		// last visitor and switches to the all-loaded text.
		assertText("点击加载更多（20/21）", visitors, R.id.load_more_view);
		click(visitors, R.id.load_more_view);
		waitFor("the second page", () -> grid.getAdapter().getCount() == 21);
		assertText("已加载全部（21）", visitors, R.id.load_more_view);
		// an avatar opens that member
		int other = item(grid, 1).getMemberId();
		// A fresh view from getView with no convertView is clicked, so the avatar's listener must
		// be set when the adapter builds the item.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.avatar).performClick();
		Activity profile = await(visitors, OthersDetailActivity.class);
		assertEquals(String.valueOf(other), profile.getIntent().getStringExtra("targetMemberId"));

		// the ME tab: my own visitors
		main.findViewById(DockTab.ME.getTitleResId()).performClick();
		// The row must exist and have its listener before it is clicked, since clicking earlier
		// would start no screen.
		waitFor("my profile", () -> main.findViewById(R.id.visitors_row) != null && main.findViewById(R.id.visitors_row).hasOnClickListeners());
		click(main, R.id.visitors_row);
		final AllVisitorsActivity mine = next(main, AllVisitorsActivity.class);
		final GridView myGrid = (GridView) mine.findViewById(R.id.visitors_grid_view);
		waitFor("my visitors", () -> myGrid.getAdapter().getCount() == 5);
		assertText("已加载全部（5）", mine, R.id.load_more_view);
	}
}
