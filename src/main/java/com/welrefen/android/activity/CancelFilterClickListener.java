/*
 * Closes the event list's filter panel from its cancel button, after setting a grey pressed
 * background on leftButton rather than on the clicked view; unlike HidePanelClickListener it does
 * not call reloadIfPending.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;

class CancelFilterClickListener implements OnClickListener {

	final EventListActivity owner;
	
	CancelFilterClickListener(EventListActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.setBackground(owner.leftButton, R.drawable.backgroundGrey, R.drawable.pressedGrey);
		owner.hideFilterPanel();
	}

}
