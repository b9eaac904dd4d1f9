/*
 * Drives the ticket transfer flow against the stub server. A ticket is seeded for the logged-in
 * member, opened from my tickets, offered from the transfer screen, and then withdrawn by tapping
 * it in the list. Each step is checked against the server's copy of the ticket, read through
 * ticket(), as well as the toasts. The transfer screen is started for a result, so returnResult
 * must hand its answer back before the detail screen finishes.
 */
package com.welrefen.android.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.welrefen.android.R;
import com.welrefen.android.activity.MyTicketsActivity;
import com.welrefen.android.activity.TicketDetailActivity;
import com.welrefen.android.activity.TransferTicketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A ticket is offered to another member by phone (not to oneself, nor to a phone that is no
 * member's), then the offer is withdrawn from my tickets.
 */
@RunWith(RobolectricTestRunner.class)
public class GiveTicketTest extends OrderJobs {

	@Test
	public void ticketIsOfferedAndWithdrawn() throws Exception {
		// Seeds one ticket. The count given to myTickets below must match it, because myTickets
		// waits until the list holds exactly that many rows.
		server().giveTickets(me(), 701, 71, 1);
		MyTicketsActivity tickets = myTickets(loggedIn(), 1);
		shadowOf(list(tickets, R.id.ticket_list)).performItemClick(0);
		TicketDetailActivity detail = next(tickets, TicketDetailActivity.class);
		// The detail screen's static field gives the id that is later used to find the server's
		// copy of the ticket.
		int id = TicketDetailActivity.ticket.getTicketId();
		TransferTicketActivity give = follow(detail, R.id.transfer_button, TransferTicketActivity.class);
		assertEquals("你打算将小明的城市影像展转赠给朋友", text(give, R.id.status_text));

		type(give, R.id.phone_edit, PHONE);
		click(give, R.id.transfer_button);
		// Giving to one's own phone is refused without a server answer, so the toast is read at
		// once.
		assertEquals("不能将票转赠给自己", toast());
		type(give, R.id.phone_edit, "13900000000");
		click(give, R.id.transfer_button);
		// A phone that no member holds is refused only after a round trip, so this step waits
		// instead of asserting directly.
		waitFor("the refusal", () -> "受赠人的手机号码无效".equals(toast()));

		type(give, R.id.phone_edit, "13800000002");
		type(give, R.id.vcode_edit, "生日快乐");
		click(give, R.id.transfer_button);
		// The screen finishes once the server accepts the offer. The ticket then carries the
		// gifting flag and the target phone.
		waitFor("the offer", () -> give.isFinishing());
		assertEquals("已成功发起请求！", toast());
		assertTrue(ticket(me(), id).getBoolean("isGiftting"));
		assertEquals("13800000002", ticket(me(), id).getString("targetHolderPhone"));
		returnResult(detail, give);
		assertTrue(detail.isFinishing());

		// back on my tickets, the offered ticket is listed again; a tap withdraws the offer
		resume(tickets);
		// The offered ticket is still one row. Tapping it brings up a dialog asking whether to
		// withdraw the offer.
		waitFor("the offered ticket", () -> list(tickets, R.id.ticket_list).getAdapter().getCount() == 1);
		shadowOf(list(tickets, R.id.ticket_list)).performItemClick(0);
		dialog("确实要撤回该门票的转赠请求吗？").findViewById(R.id.positiveBtn).performClick();
		waitFor("the withdrawal", () -> "转赠已撤回！".equals(toast()));
		assertFalse(ticket(me(), id).getBoolean("isGiftting"));
	}
}
