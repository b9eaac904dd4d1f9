/*
 * Forwards any click to HomeFragment.toggleFilterPanel, the same action the cancel and dismiss
 * handlers take.
 */
package com.welrefen.android.feed;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final HomeFragment owner;
	CloseClickListener(HomeFragment fragment) {
		owner = fragment;
	}
	@Override
	public void onClick(View arg0) {
		owner.toggleFilterPanel();
	}
}
