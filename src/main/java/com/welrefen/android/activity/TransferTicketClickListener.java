/*
 * Checks the static TicketDetailActivity.ticket before opening TransferTicketActivity. The ticket
 * must be transferable, must not already be gifting, and must be AVAILABLE; the rules are tested
 * in that order, and the first one that fails chooses the toast. If all pass, the transfer screen
 * opens for a result under request code 3015, with a prompt naming the current holder and the
 * event.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.TicketStatus;

class TransferTicketClickListener implements OnClickListener {
	final TicketDetailActivity activity;
	TransferTicketClickListener(TicketDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.applyDefaultColors(activity.transferButton);
		if (!TicketDetailActivity.ticket.isTransferable()) {
			AppUtils.showToast("该票不能被转赠");
		} else if (TicketDetailActivity.ticket.isGifting()) {
			AppUtils.showToast("该票已经处于转赠中的状态了");
		} else if (TicketDetailActivity.ticket.getTicketStatus() != TicketStatus.AVAILABLE) {
			AppUtils.showToast("该票已不能使用，因此不能被转赠。");
		} else {
			String userName = TicketDetailActivity.ticket.getCurrentHolderNickname();
			String eventName = TicketDetailActivity.ticket.getEventName();
			String prompt = "你打算将"+userName+"的"+eventName+"转赠给朋友";
			Intent intent = new Intent(activity, TransferTicketActivity.class);
			// The ticket id goes into the intent as a String extra, so the receiving screen must
			// read it as a string.
			intent.putExtra("ticketId", TicketDetailActivity.ticket.getTicketId()+"");
			intent.putExtra("prompt", prompt);
			this.activity.startActivityForResult(intent, 3015);
			this.activity.overridePendingTransition (R.anim.push_left_in, R.anim.push_left_out);
		}
	}
}
