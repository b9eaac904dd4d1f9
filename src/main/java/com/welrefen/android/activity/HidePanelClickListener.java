/*
 * Closes the event list's filter panel from its confirm button, with a blue pressed background on
 * rightButton, then calls reloadIfPending, which pairs with the reloadPending flag
 * FilterOptionClickListener sets.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;

class HidePanelClickListener implements OnClickListener {

	final EventListActivity owner;
	
	HidePanelClickListener(EventListActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.setBackground(owner.rightButton, R.drawable.blueColor, R.drawable.pressedBlue);
		owner.hideFilterPanel();
		owner.reloadIfPending();
	}

}
