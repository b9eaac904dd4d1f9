/*
 * Forwards long clicks to the owning fragment's onListItemLongClick. Its boolean result is
 * returned as is, and true tells the list the long click was consumed.
 */
package com.welrefen.android.widget;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final PullRefreshListFragment owner;


	ItemLongClickListener(PullRefreshListFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		return owner.onListItemLongClick(parent, view, position, id);
	}

}
