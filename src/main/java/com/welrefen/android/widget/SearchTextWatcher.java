/*
 * Refilters the activity's adapter after every edit, keeping the items whose key contains the
 * trimmed input.
 */
package com.welrefen.android.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.welrefen.android.model.KeyValue;

class SearchTextWatcher implements TextWatcher {

	final SearchListActivity owner;

	SearchTextWatcher(SearchListActivity searchlistactivity) {
		super();
		owner = searchlistactivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Nothing changes when the source list is null or empty.
		if (owner.items != null && owner.items.size() > 0) {
			String key = editable.toString().trim();
			owner.adapter.clear();

			for (Object item : owner.items) {
				// The match is a case-sensitive substring test, so "an" matches "Banana" but not
				// "ANT". An empty key matches every item and restores the full list.
				if (((KeyValue) item).getKey().contains(key)) {
					owner.adapter.add((KeyValue) item);
				}
			}
			owner.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
