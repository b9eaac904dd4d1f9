/*
 * Sets up two pending gifts on the server, then plays the receiver's part in the app. The first
 * gift row is accepted through its confirm dialog and checked by its holder. The list is resumed,
 * and the second row is declined and checked by what the sender still owns.
 */
package com.welrefen.android.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.welrefen.android.R;
import com.welrefen.android.activity.HandleGiftTicketActivity;
import com.welrefen.android.activity.MyTicketsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Two tickets offered from the sender's own phone show as gifts in the receiver's tickets;
 * one is accepted (it moves to the receiver), the other declined (it stays the sender's).
 */
@RunWith(RobolectricTestRunner.class)
public class AcceptGiftTest extends OrderJobs {

	static final String RECEIVER = "13800000002";

	@Test
	public void giftIsAcceptedAndAnotherDeclined() throws Exception {
		int sender = me(), receiver = server().memberIdByPhone(RECEIVER);
		server().giveTickets(sender, 701, 71, 2);
		JSONArray given = server().tickets(sender, null);
		// Each transfer is called as the sender, with the receiver's phone and a memo, and must
		// answer status 0.
		for (int i = 0; i < 2; i++) {
			// the sender's own phone offers them
			assertEquals(0, call(sender, "ticket/transfer", new JSONObject().put("ticketId", given.getJSONObject(i).getInt("ticketId"))
					.put("phone", RECEIVER).put("memo", "一起去看展")).getInt("status"));
		}

		login(RECEIVER, PASSWORD);
		MyTicketsActivity tickets = myTickets(launch(), 2);
		HandleGiftTicketActivity gift = gift(tickets, 0);
		assertEquals("小明想赠送一张【城市影像展】的【门票】给你。", text(gift, R.id.giftPrompt));
		assertEquals("一起去看展", text(gift, R.id.giftMemoHolder));
		click(gift, R.id.acceptGit);
		dialog("确定要接收该电子票吗？").findViewById(R.id.positiveBtn).performClick();
		waitFor("the accepted gift", () -> gift.isFinishing());
		// After acceptance, the first ticket in the receiver's server list names the receiver as
		// its current holder.
		assertEquals(receiver, server().tickets(receiver, null).getJSONObject(0).getInt("currentHolderId"));

		// The tickets screen is resumed before its rows are awaited. It still shows two rows, and
		// row 1 is the gift left to decline.
		resume(tickets);
		waitFor("the tickets", () -> list(tickets, R.id.ticket_list).getAdapter().getCount() == 2);
		HandleGiftTicketActivity other = gift(tickets, 1);
		click(other, R.id.rejectGift);
		dialog("确定要退回该电子票吗？").findViewById(R.id.positiveBtn).performClick();
		waitFor("the declined gift", () -> other.isFinishing());
		assertEquals("已成功退回电子票！", toast());
		JSONArray left = server().tickets(sender, null);
		// Two tickets were given; one moved to the receiver and one came back. The sender
		// therefore holds exactly one, and it is no longer flagged as being gifted.
		assertEquals(1, left.length());
		assertFalse(left.getJSONObject(0).getBoolean("isGiftting"));
	}

	static HandleGiftTicketActivity gift(MyTicketsActivity tickets, int row) {
		// Clearing the started activities first makes next return the screen this item click
		// opens, not one started earlier.
		clearStarted(tickets);
		shadowOf(list(tickets, R.id.ticket_list)).performItemClick(row);
		return next(tickets, HandleGiftTicketActivity.class);
	}
}
