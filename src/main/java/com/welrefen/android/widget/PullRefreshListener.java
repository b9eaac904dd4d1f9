/*
 * A pull-to-refresh callback that calls setRefreshing(true) when no load is running and pageInfo
 * is set; otherwise it calls refreshView.d().
 */
package com.welrefen.android.widget;

class PullRefreshListener implements com.stay.pull.lib.e {

	final PullRefreshListFragment owner;

	PullRefreshListener(PullRefreshListFragment fragment) {
		super();
		owner = fragment;
	}
	
	@Override
	public void a() {
		if (!owner.loading && owner.pageInfo != null) {
			owner.setRefreshing(true);
		} else {
			owner.refreshView.d();
		}
	}

}
