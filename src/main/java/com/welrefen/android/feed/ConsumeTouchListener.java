/*
 * Touch listener that returns true for every event, so the listener consumes each touch on the
 * view it is set on.
 */
package com.welrefen.android.feed;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

	final HomeFragment owner;

	ConsumeTouchListener(HomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
