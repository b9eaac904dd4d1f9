/*
 * The session list attaches this to its add-person image, so taps on that image have no effect.
 */
package com.welrefen.android.feed;

import android.view.View;

// No operation
class NoOpClickListener implements View.OnClickListener {
	final SessionListFragment fragment; 
	
	NoOpClickListener(SessionListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(final View v) {
	}
}
