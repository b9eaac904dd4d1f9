/*
 * Runs when a ticket type outside its sale window is tapped, and shows a dialog with that type's
 * sale start and end times formatted as MM/dd HH:mm.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.TicketFactory;
import com.welrefen.android.util.DateUtils;

class TicketSaleTimeClickListener implements View.OnClickListener
{
	final SelectTicketActivity activity;
	
	TicketSaleTimeClickListener(SelectTicketActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// The view's tag must hold the TicketFactory; this listener reads nothing else from the
		// view.
		TicketFactory ticket = (TicketFactory) v.getTag();
		
		String msg =  "该票种当前不在销售期内（" 
		 + DateUtils.formatDate(ticket.getSellBeginTime(), "MM/dd HH:mm") + " - "
		 + DateUtils.formatDate(ticket.getSellEndTime(), "MM/dd HH:mm") + "）";
		AppUtils.showDialog(activity, "提示：", msg, "知道了", true);
	}
}
