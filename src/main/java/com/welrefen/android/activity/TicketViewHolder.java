/*
 * Groups a ticket row's icon, title and subtitle views with the object bound to that row.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.widget.TextView;

class TicketViewHolder
{
	final SelectTicketActivity activity;

	TicketViewHolder(SelectTicketActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Held untyped, so callers cast it to what they stored.
	 */
	Object data;
	View iconView;
	TextView titleView;
	TextView subtitleView;
}
