/*
 * Opens the ticket checker for one event on a long press, passing the event id, the event name and
 * the adapter's activity. It returns true to consume the long press, so no click is delivered
 * after it.
 */
package com.welrefen.android.adapter;

import android.view.View;

import com.welrefen.android.model.Event3;
import com.welrefen.android.common.AppUtils;

class TicketCheckerLongClickListener implements View.OnLongClickListener{
	final HomePagerAdapter adapter;
	private final Event3 event;
	
	TicketCheckerLongClickListener(HomePagerAdapter adapter, Event3 event){
		this.adapter = adapter;
		this.event = event;
	}

	@Override
	public boolean onLongClick(View arg0) {
		AppUtils.openTicketChecker(
				this.event.getEventId(), 
				event.getName(), 
				adapter.activity);
		return true;
	}
}
