/*
 * Switches the selected ticket type when a ticket row is tapped; the row position comes from the
 * view's Integer tag.
 */
package com.welrefen.android.activity;

import android.view.View;

class TicketSelectClickListener implements View.OnClickListener
{
	final SelectTicketActivity activity;
	
	TicketSelectClickListener(SelectTicketActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		int position = (Integer) v.getTag();
		
		// 如果是切换ticket则进行处理
		if (position != activity.selectedTicketIndex)
		{
			// Passes both the new and the previous index; tapping the already selected row does
			// nothing.
			activity.selectTicket(position, activity.selectedTicketIndex);
		}
	}
}
