/*
 * Click handler for GambitListFragment that gives the filter-open button, not the clicked view,
 * the grey normal and pressed drawables, then hides the filter panel.
 */
package com.welrefen.android.feed;

import android.view.View;

import com.welrefen.android.R;

class CollapseClickListener implements View.OnClickListener {

	final GambitListFragment owner;

	CollapseClickListener(GambitListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.setViewBackground(owner.filterOpenButton, R.drawable.backgroundGrey, R.drawable.pressedGrey);
		owner.hideFilterPanel();
	}
}
