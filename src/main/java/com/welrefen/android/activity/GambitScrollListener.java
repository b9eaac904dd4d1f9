/*
 * Calls setRefreshing(false) when scrolling comes to rest with the last row visible and no load
 * running; onScroll does nothing.
 */
package com.welrefen.android.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class GambitScrollListener implements OnScrollListener {

	final GambitListActivity owner;
	
	GambitScrollListener(GambitListActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		if(arg1 == OnScrollListener.SCROLL_STATE_IDLE)
		{
			// With 4 rows, count - 1 is 3, so stopping with position 3 visible counts as the
			// bottom.
			if(arg0.getLastVisiblePosition() >= arg0.getCount() - 1)
			{
				// 滑动到底部
				if(owner.loading == false)
				{
					owner.setRefreshing(false);
				}
			}
		}
	}

}
