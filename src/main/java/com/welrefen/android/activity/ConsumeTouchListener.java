package com.welrefen.android.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ConsumeTouchListener implements OnTouchListener {

	final EventDetailActivity activity;

	ConsumeTouchListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	// Swallows every touch so it does not reach the views below.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true skips the view's own onTouchEvent, so its click listeners never fire
		// either.
		return true;
	}

}
