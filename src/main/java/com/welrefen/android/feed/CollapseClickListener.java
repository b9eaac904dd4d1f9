package com.welrefen.android.feed;

import android.view.View;

class CollapseClickListener implements View.OnClickListener {

	final GambitListFragment owner;

	CollapseClickListener(GambitListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		// Swaps the open button's background first, then hides the panel.
		owner.setViewBackground((View) owner.filterOpenButton, 2130837640, 2130837645);
		owner.hideFilterPanel();
	}
}
