/*
 * A load-more footer whose text for an empty list comes from the owning fragment's getEmptyHint
 * each time it is asked.
 */
package com.welrefen.android.widget;

import android.content.Context;

import com.welrefen.android.loadmore.LoadMoreFooter;

class EmptyHintAdapter extends LoadMoreFooter {

	final PullRefreshListFragment owner;

	EmptyHintAdapter(PullRefreshListFragment fragment, Context context) {
		super(context);
		owner = fragment;
	}

	@Override
	protected String getHintOnZeroItem() {
		return owner.getEmptyHint();
	}

}
