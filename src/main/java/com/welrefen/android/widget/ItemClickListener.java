/*
 * Forwards every list item click, with its arguments unchanged, to the owning
 * PullRefreshListFragment's onListItemClick.
 */
package com.welrefen.android.widget;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final PullRefreshListFragment owner;
	
	ItemClickListener(PullRefreshListFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		owner.onListItemClick(parent, view, position, id);
	}

}
