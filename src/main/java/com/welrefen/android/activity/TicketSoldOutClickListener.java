/*
 * Shows a sold-out notice dialog when its view is tapped and changes no state.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.common.AppUtils;

class TicketSoldOutClickListener implements View.OnClickListener
{
	final SelectTicketActivity activity;
	
	TicketSoldOutClickListener(SelectTicketActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// The final true argument is passed through to showDialog unchanged.
		AppUtils.showDialog(activity, "抱歉：", "该票种已经售罄了。", "知道了", true);
	}
}
