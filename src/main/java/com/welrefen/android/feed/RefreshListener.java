package com.welrefen.android.feed;

import com.stay.pull.lib.e;

class RefreshListener implements e {
	final GambitListFragment fragment; 
	
	RefreshListener(GambitListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void a() {
		// A pull during a running load starts no second request.
		if (fragment.loading) {
			// if currently loading, just show the refresh state done
			fragment.refreshList.d();
		} else {
			fragment.setRefreshing(true);
		}
	}
}
