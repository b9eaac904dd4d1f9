package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class HidePanelClickListener implements OnClickListener {

	final EventListActivity owner;
	
	HidePanelClickListener(EventListActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.setBackground(owner.rightButton, 2130837631, 2130837646);
		owner.hideFilterPanel();
		// The reload comes after the panel is hidden, so it picks up filter changes flagged while
		// the panel was open.
		owner.reloadIfPending();
	}

}
