/*
 * Does the same for the header page: loads filter 1 into the header's list when no filter-1
 * request is in flight.
 */
package com.welrefen.android.adapter;

import android.view.ViewGroup;

import com.welrefen.android.R;
import com.welrefen.android.widget.Action;

class FirstPageScrollListener implements Action {
	final HomePagerAdapter owner;
	private final ViewGroup group;

	FirstPageScrollListener(HomePagerAdapter owner, ViewGroup header) {
		this.owner = owner;
		this.group = header;
	}

	public void onAction() {
		if (!(Boolean) owner.loadingFlags.get(1)) {
			owner.loadPage(1, (ViewGroup) this.group
					.findViewById(R.id.list), owner.query);
		}
	}
}
