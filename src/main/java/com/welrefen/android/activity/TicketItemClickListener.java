/*
 * Handles a tap on a ticket row according to the state of the ticket stored in the row view's tag.
 * Incoming gifts open the accept screen with a prompt, ticketId and memo. Pending outgoing
 * transfers ask the user to confirm withdrawal. Valid tickets open their detail page, and any
 * other ticket gets a dialog saying it cannot be handled on this device.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.Ticket2;

import java.util.HashMap;
import java.util.Map;

class TicketItemClickListener implements AdapterView.OnItemClickListener{
	final MyTicketsActivity activity;

	TicketItemClickListener(final MyTicketsActivity activity){
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		final Ticket2 ticket = (Ticket2)view.getTag();

		// A gifting ticket that is neither incoming nor pending falls through both checks, so the
		// tap does nothing.
		if (ticket.isGifting()) {
			if (ticket.isIncomingGift()) {
				activity.finishOnBack = true;
				final HashMap<String, String> params = new HashMap<String, String>();
				params.put("ticketId", ticket.getTicketId() + "");
				params.put("prompt", ticket.getCurrentHolderNickname() + 
						"想赠送一张【" + ticket.getEventName() + "】的【" + ticket.getName() + "】给你。");
				params.put("memo", ticket.getMemo());
				activity.openActivityWithParams(HandleGiftTicketActivity.class, params);
			} else if (ticket.isPendingTransfer()) {
				final Action resolve = new CancelTransferConfirmCallback(this, ticket);
				AppUtils.showPromptDialog(activity, resolve, "确实要撤回该门票的转赠请求吗？");
			}
		} else if (ticket.isValid()) {
			// The detail screen reads the ticket from a static field, so the field must be set
			// before openActivity starts that screen.
			TicketDetailActivity.ticket = ticket;
			activity.openActivity(TicketDetailActivity.class);
			activity.finishOnBack = true;
		} else {
			AppUtils.showDialog(activity, "抱歉", "这不是使用当前设备购买的门票，无法进行更多的操作。", "知道了", true);
		}
	}
}
