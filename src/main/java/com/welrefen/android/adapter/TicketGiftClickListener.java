/*
 * On tap, shows a dialog telling who gave the ticket to the member and when. It reads the Ticket2
 * from the view's tag and formats the last transfer time as month, day, hour and minute with
 * Chinese unit markers.
 */
package com.welrefen.android.adapter;

import android.app.Activity;
import android.view.View;

import com.welrefen.android.util.DateUtils;
import com.welrefen.android.model.Ticket2;
import com.welrefen.android.common.AppUtils;

class TicketGiftClickListener implements View.OnClickListener {
	
	/**
	 * Its activity field is cast to Activity when the dialog is shown.
	 */
	final TicketAdapter  owner;
	
	TicketGiftClickListener(TicketAdapter  object) {
		owner = object;
	}

	@Override
	public void onClick(View view) {
		Ticket2 ticket = (Ticket2)view.getTag();
		AppUtils.showDialog((Activity)owner.activity, "赠票详情", 
				ticket.getOriginalHolderNickname() + "于" +  DateUtils.formatDate(ticket.getLastTransferringTime(), "MM月dd日HH点mm分") + "将此票赠予你。", "我知道了", true);
	}

}
