/*
 * Requests the next page when the list comes to rest at its end: once scrolling is idle and the
 * last visible position reaches count minus one, it calls setRefreshing(false) unless a load runs.
 */
package com.welrefen.android.feed;

import android.widget.AbsListView;

class ScrollLoadListener implements AbsListView.OnScrollListener {
	
	final GambitListFragment fragment; 
	
	ScrollLoadListener(GambitListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// next page condition judgement
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { // scroll stopped
			if (view.getLastVisiblePosition() >= view.getCount() - 1) {
				// only load more when not refreshing
				if (!fragment.loading) {
					fragment.setRefreshing(false);
				}
			}
		}
	}
}
