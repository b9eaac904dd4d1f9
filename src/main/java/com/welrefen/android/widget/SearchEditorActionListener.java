/*
 * Runs a search when the editor action fires on non-blank input, and clears the field first.
 */
package com.welrefen.android.widget;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchListActivity owner;

	SearchEditorActionListener(SearchListActivity searchlistactivity) {
		super();
		owner = searchlistactivity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		String text = owner.searchInput.getText().toString().trim();
		// Blank or whitespace-only input is ignored; onSearch receives the trimmed text.
		if (!"".equals(text)) {
			owner.searchInput.setText("");
			owner.onSearch(text);
		}
		// Returning false reports the action as not consumed, so the default handling still runs.
		return false;
	}
	
}
