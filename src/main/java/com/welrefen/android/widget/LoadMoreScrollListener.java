/*
 * Calls the owning fragment's setRefreshing(false) when scrolling comes to rest with the last row
 * on screen and no load is in progress.
 */
package com.welrefen.android.widget;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

	final PullRefreshListFragment owner;
	
	LoadMoreScrollListener(PullRefreshListFragment fragment) {
		super();
		owner = fragment;
	}

	/**
	 * Nothing happens during scrolling; only the change to idle is checked.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount() - 1 is the last position. For example, with 20 rows the last visible position
		// must be at least 19.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1 && !owner.loading) {
			owner.setRefreshing(false);
		}
	}

}
