/*
 * Runs when the user confirms withdrawing a pending ticket transfer. It builds a request holding
 * the ticket id and starts CancelTransferTask with a progress message.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.Ticket2;

import org.json.JSONException;
import org.json.JSONObject;

class CancelTransferConfirmCallback extends Action {
	final TicketItemClickListener owner;
	private final Ticket2 ticket;

	CancelTransferConfirmCallback(final TicketItemClickListener owner, final Ticket2 ticket){
		this.owner = owner;
		this.ticket = ticket;
	}

	@Override
	public void execute2() {
		final JSONObject reqBody = new JSONObject();

		// If put throws, the exception is ignored and the task still runs with whatever the body
		// holds.
		try {
			reqBody.put("ticketId", ticket.getTicketId());
		} catch (final JSONException e) {
		}

		new CancelTransferTask(this, owner.activity, ApiEndpoint.TICKET_CANCEL_TRANSFER,
				reqBody, "正在尝试撤销转赠...").execute();
	}
}
