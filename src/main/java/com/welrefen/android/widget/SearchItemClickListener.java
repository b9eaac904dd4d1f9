/*
 * Hands the KeyValue stored as the clicked row's tag to the activity's onItemSelected.
 */
package com.welrefen.android.widget;

import android.view.View;
import android.widget.AdapterView;

import com.welrefen.android.model.KeyValue;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final SearchListActivity owner;

	SearchItemClickListener(SearchListActivity searchlistactivity) {
		super();
		owner = searchlistactivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// A tag that is not a KeyValue throws ClassCastException; a null tag passes null to
		// onItemSelected.
		KeyValue k = (KeyValue) view.getTag();
		owner.onItemSelected(k);
	}

}
