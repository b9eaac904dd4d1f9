package com.welrefen.android.feed;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

	final HomeFragment owner;

	SaveClickListener(HomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View arg0) {
		// Reloads only when either staged value differs from sortFilter. An unchanged save just
		// closes the panel without calling loadData.
		if (owner.sortFilter.getSelectedIndex() != owner.selectedIndex || owner.sortFilter.getDefaultTab() != owner.defaultTab) {
			owner.sortFilter.setSelectedIndex(owner.selectedIndex);
			owner.sortFilter.setDefaultTab(owner.defaultTab);
			owner.loadData(owner.dataJson, owner.sortFilter);
		}
		owner.toggleFilterPanel();
	}
}
