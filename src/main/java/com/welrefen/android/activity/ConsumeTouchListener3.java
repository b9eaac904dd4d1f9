/*
 * Swallows every touch on the view it is attached to: returning true marks each event as handled,
 * so the view's default touch handling never sees it.
 */
package com.welrefen.android.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ConsumeTouchListener3 implements OnTouchListener {

	final UGCTopicDetailNopullActivity activity;
	
	ConsumeTouchListener3(UGCTopicDetailNopullActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
}
