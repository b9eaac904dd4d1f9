/*
 * Click handler that paints the filter-close button blue, hides the GambitListFragment filter
 * panel, and only then calls loadIfPending.
 */
package com.welrefen.android.feed;

import android.view.View;

import com.welrefen.android.R;

class HideClickListener implements View.OnClickListener {

	final GambitListFragment owner;

	HideClickListener(GambitListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.setViewBackground(owner.filterCloseButton, R.drawable.blueColor, R.drawable.pressedBlue);
		owner.hideFilterPanel();
		owner.loadIfPending();
	}
}
