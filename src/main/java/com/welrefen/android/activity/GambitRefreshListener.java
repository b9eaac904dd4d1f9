/*
 * On the pull callback, calls d on refreshListView while a load is running, otherwise passes true
 * to setRefreshing.
 */
package com.welrefen.android.activity;

import com.stay.pull.lib.e;

class GambitRefreshListener implements e {

	final GambitListActivity owner;
	
	GambitRefreshListener(GambitListActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void a() {
		
		if(owner.loading)
		{
			owner.refreshListView.d();
		}
		else
		{
		   owner.setRefreshing(true);
		}
	}

}
