/*
 * Click handler that toggles the owning HomeFragment's filter panel, whichever view was clicked.
 */
package com.welrefen.android.feed;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final HomeFragment owner;
	CancelClickListener(HomeFragment fragment) {
		owner = fragment;
	}
	@Override
	public void onClick(View arg0) {
		owner.toggleFilterPanel();
	}
}
