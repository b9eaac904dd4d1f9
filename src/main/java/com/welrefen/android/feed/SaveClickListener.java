/*
 * Click handler that applies the staged radio choices. If selectedOption or defaultTab differs
 * from sortFilter, it updates sortFilter and reloads events filtered from dataJson; in every case
 * it then toggles the panel.
 */
package com.welrefen.android.feed;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

	final HomeFragment owner;

	SaveClickListener(HomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View arg0) {
		if (owner.sortFilter.getFirst() != owner.selectedOption || owner.sortFilter.getSecond() != owner.defaultTab) {
			owner.sortFilter.setFirst(owner.selectedOption);
			owner.sortFilter.setSecond(owner.defaultTab);
			owner.loadEventsFiltered(owner.dataJson, owner.sortFilter);
		}
		owner.toggleFilterPanel();
	}
}
