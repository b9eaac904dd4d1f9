/*
 * Opens the ticket checker for the stored event's id and name. Returning true consumes the long
 * press, so no click follows.
 */
package com.welrefen.android.adapter;

import android.view.View;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.Event3;

class ShowTimeLongClickListener implements View.OnLongClickListener {
	final HomePagerAdapter owner;
	private final Event3 item;

	ShowTimeLongClickListener(HomePagerAdapter owner, Event3 item) {
		this.owner = owner;
		this.item = item;
	}

	public boolean onLongClick(View v) {
		AppUtils.openTicketChecker(this.item.getEventId(), this.item.getName(), owner.activity);
		return true;
	}
}
