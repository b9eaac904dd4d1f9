package com.welrefen.android.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard while the search input has focus and hides it when the focus leaves.
 */
class SearchFocusChangeListener implements View.OnFocusChangeListener {

	final SearchListActivity owner;

	SearchFocusChangeListener(SearchListActivity searchlistactivity) {
		super();
		owner = searchlistactivity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		InputMethodManager inputManager = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (hasFocus) {
			inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		} else {
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

}
