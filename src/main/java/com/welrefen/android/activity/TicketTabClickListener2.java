/*
 * Switches the selected show when a tab is tapped, reading the tab position from the view's
 * Integer tag.
 */
package com.welrefen.android.activity;

import android.view.View;

class TicketTabClickListener2 implements View.OnClickListener
{
	final SelectTicketActivity activity;
	
	TicketTabClickListener2(SelectTicketActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		int position = (Integer) v.getTag();
		
		// 如果是切换tab则进入处理
		if (position != activity.selectedShowIndex)
		{
			// Passes both the new and the previous index; re-tapping the current tab is ignored.
			activity.selectShow(position, activity.selectedShowIndex);
		}
	}
}
