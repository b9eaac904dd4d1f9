/*
 * Toggles the event list's filter panel after resetting filterButton's colours: a visible panel is
 * hidden, otherwise it is shown.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FilterToggleClickListener implements OnClickListener {

	final EventListActivity owner;
	
	FilterToggleClickListener(EventListActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.applyDefaultColors(owner.filterButton);
		
		// Both INVISIBLE and GONE count as hidden and lead to showFilterPanel.
		if(owner.filterPanel.getVisibility() == View.VISIBLE)
		{
			owner.hideFilterPanel();
		}
		else
		{
			owner.showFilterPanel();
		}
	}

}
