package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.common.AppUtils;

class ShareEventClickListener implements OnClickListener {

	final EventManagementActivity owner;
	
	ShareEventClickListener(EventManagementActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.setBackground(arg0, 2130837631, 2130837646);
		// Despite the share name, this opens the visitor list, passing the event's id, name and
		// visitor endpoint.
		AppUtils.openVisitorList(owner.event.getId(), owner.event.getName(), owner.event.getVisitorEndpoint(), owner);
	}

}
