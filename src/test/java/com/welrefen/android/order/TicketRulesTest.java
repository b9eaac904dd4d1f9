package com.welrefen.android.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welrefen.android.R;
import com.welrefen.android.activity.MyTicketsActivity;
import com.welrefen.android.activity.NinePointsCheckActivity;
import com.welrefen.android.activity.TicketDetailActivity;
import com.welrefen.android.activity.TransferTicketActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The rules my tickets rest on: a ticket bound to another phone opens nothing; a ticket the gate
 * has already used can be neither given away nor checked again; outside the check-in window the
 * staff are warned and the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketRulesTest extends OrderJobs {

	@Test
	public void otherPhoneUsedAndEarlyTicketsAreRefused() throws Exception {
		server().giveTickets(me(), 701, 71, 1);
		call(me(), "ticket/query", new JSONObject().put("ticketStatus", 1)); // my other phone lists it first
		server().giveTickets(me(), 301, 31, 1);
		server().giveTickets(me(), 101, 11, 1);
		MyTicketsActivity tickets = myTickets(loggedIn(), 3);

		shadowOf(list(tickets, R.id.ticket_list)).performItemClick(0);
		dialog("这不是使用当前设备购买的门票，无法进行更多的操作。");

		// the organizer's checker has used the second one meanwhile
		JSONArray mine = server().tickets(me(), null);
		call(0, "ticket/updateChecked", new JSONObject().put("eventSN", "GZ2024EV0003SN000003")
				.put("rows", new JSONArray().put(mine.getJSONObject(1).getInt("ticketId"))));
		clearStarted(tickets);
		shadowOf(list(tickets, R.id.ticket_list)).performItemClick(1);
		TicketDetailActivity detail = next(tickets, TicketDetailActivity.class);
		TransferTicketActivity give = follow(detail, R.id.transfer_button, TransferTicketActivity.class);
		type(give, R.id.phone_edit, "13800000002");
		click(give, R.id.transfer_button);
		waitFor("the refusal", () -> "该门票已使用，不能转赠了".equals(toast()));
		clearStarted(tickets);
		NinePointsCheckActivity check = GestureCheckInTest.checkScreen(tickets, 1);
		GestureCheckInTest.draw(check, 2, 5, 8);
		dialog("该门票已经被使用了，不能重复验票！");

		// three days early
		check = GestureCheckInTest.checkScreen(tickets, 2);
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(warning).getMessage().toString().startsWith("检测到设备的当前时间并不在该门票的可验票时间段内"));
		warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(10);
		GestureCheckInTest.draw(check, 1, 2, 3, 6, 9);
		dialog("当前并不在允许的时间段内，不能验票。");
		assertEquals(1, server().tickets(me(), null).getJSONObject(2).getInt("ticketStatus"));
	}
}
