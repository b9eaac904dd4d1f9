/*
 * Handles a tap on the visitor-list row of the event management screen by opening the visitor list
 * for the owner's event.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

class VisitorListClickListener implements OnClickListener {

	final EventManagementActivity owner;
	
	VisitorListClickListener(EventManagementActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		// setBackground receives the tapped view and two blue drawables. The event id becomes a
		// String by appending an empty string.
		owner.setBackground(arg0, R.drawable.blueColor, R.drawable.pressedBlue);
		// Opens the visitor list of the event, by its id.
		AppUtils.openVisitorList("eventId", owner.event.getId() + "", ApiEndpoint.EVENT_VISITORS, owner);
	}

}
