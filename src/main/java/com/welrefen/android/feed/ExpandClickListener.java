/*
 * Click handler that resets the location hint's colours and then flips the GambitListFragment
 * filter panel: visible becomes hidden, and any other state is shown.
 */
package com.welrefen.android.feed;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {

	final GambitListFragment owner;

	ExpandClickListener(GambitListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.applyDefaultColors(owner.locationHint);
		if (owner.filterPanel.getVisibility() == View.VISIBLE) {
			owner.hideFilterPanel();
		} else {
			owner.showFilterPanel();
		}
	}
}
