/*
 * Touch listener for UGCTopicDetailActivity that returns true for every event, so the touched
 * view's own touch handling never runs for it.
 */
package com.welrefen.android.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ConsumeTouchListener2 implements OnTouchListener {
	final UGCTopicDetailActivity activity;
	ConsumeTouchListener2(UGCTopicDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Just consume the event, don't do anything else
		return true;
	}

}
