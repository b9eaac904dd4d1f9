/*
 * Touch listener that returns false for every event, so touches go on to the view's own handling.
 */
package com.welrefen.android.feed;

import android.view.MotionEvent;
import android.view.View;

class PassThroughTouchListener implements View.OnTouchListener {

	final HomeFragment owner;

	PassThroughTouchListener(HomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
