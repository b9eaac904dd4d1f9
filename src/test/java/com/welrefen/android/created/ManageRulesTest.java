/*
 * Checks the limits on managing an event. An event created by the member with phone 13800000002 is
 * refused with a toast. An event of the logged-in member, once one ticket has gone to 13800000003,
 * can be neither deleted nor changed, though its wizard still opens for browsing. Afterwards the
 * home screen's create button opens an empty step 1 again.
 */
package com.welrefen.android.created;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.EventManagementActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.UpdateUserEventStep1Activity;
import com.welrefen.android.common.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.State;
import server.StubServer;

/**
 * Management rules: only the creator may manage an event; once a ticket is sold the event can't be
 * deleted and edits are only browsed; the create buttons then start a new event again.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageRulesTest extends CreatedTest {

	/**
	 * The cast fails for any id that isn't a TextView.
	 */
	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void othersAndSoldEventsAreRefused() throws Exception {
		login(PHONE, PASSWORD);
		MainActivity main = launch();
		// The stub's state is used both to log other members in and to record a ticket sale
		// without going through the app.
		State server = StubServer.state();
		// The other member's token comes from logging that phone's member in on the stub.
		int others = createdEvent("阿兰的读书会", server.login(server.memberIdByPhone("13800000002")), false);
		AppUtils.openEventDetailDirect(others, main);
		EventDetailActivity detail = awaitNext(main, EventDetailActivity.class);
		click(detail, R.id.extra);
		// No management screen starts for another member's event; the refusal is only a toast.
		assertEquals("只有活动的创建者才能使用管理功能", toast());

		int mine = createdEvent("江边野餐");
		// The ticket factory id and show id come from the stored detail, so the sale matches this
		// event's only ticket type and its first show.
		JSONObject shown = server.eventDetail(mine);
		// Giving one ticket to a third member is the sale that locks the event.
		server.giveTickets(server.memberIdByPhone("13800000003"), shown.getJSONArray("tickets").getJSONObject(0).getInt("ticketFactoryId"),
				shown.getJSONArray("shows").getJSONObject(0).getInt("showId"), 1);
		AppUtils.openEventDetailDirect(mine, main);
		detail = awaitNext(main, EventDetailActivity.class);
		click(detail, R.id.extra);
		EventManagementActivity manage = awaitNext(detail, EventManagementActivity.class);
		click(manage, R.id.editButton);
		Dialog locked = ShadowDialog.getLatestDialog();
		assertEquals("由于本活动已经售出门票，因此不能被删除了。", ((TextView) locked.findViewById(R.id.message)).getText().toString());
		// Accepting the notice leaves the management screen open and the event on the server.
		locked.findViewById(R.id.positiveBtn).performClick();
		assertFalse(manage.isFinishing());
		assertNotNull(server.eventDetail(mine));

		// After the toast, the edit button still opens step 1, prefilled with the event.
		click(manage, R.id.saveButton);
		assertEquals("本活动已经售出门票，只能浏览，不能修改。", toast());
		UpdateUserEventStep1Activity step1 = next(manage, UpdateUserEventStep1Activity.class);
		assertEquals("江边野餐", text(step1, R.id.event_name));

		// Back on the home screen, the create button starts fresh: the hint says creating and the
		// name field is empty.
		click(main, R.id.editView);
		step1 = next(main, UpdateUserEventStep1Activity.class);
		assertEquals("正在创建一个在【广州】的同城活动", text(step1, R.id.step_hint));
		assertEquals("", text(step1, R.id.event_name));
	}
}
