/*
 * On a scroll action from a list page, loads that filter's next page with the adapter's query,
 * unless a request is already in flight.
 */
package com.welrefen.android.adapter;

import android.view.ViewGroup;

import com.welrefen.android.R;
import com.welrefen.android.widget.Action;

class FilterScrollListener implements Action {
	final HomePagerAdapter owner;
	private final int filter;
	private final ViewGroup group;

	FilterScrollListener(HomePagerAdapter owner, int filter, ViewGroup view) {
		this.owner = owner;
		this.filter = filter;
		this.group = view;
	}

	public void onAction() {
		if (!(Boolean) owner.loadingFlags.get(filter)) {
			owner.loadPage(filter, (ViewGroup) this.group.findViewById(R.id.list), owner.query);
		}
	}
}
