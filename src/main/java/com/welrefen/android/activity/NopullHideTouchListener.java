/*
 * Hides the slide panel on any touch and returns true, so the touch is consumed rather than
 * handled further by the view.
 */
package com.welrefen.android.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class NopullHideTouchListener implements OnTouchListener {

	final UGCTopicDetailNopullActivity activity;
	
	NopullHideTouchListener(UGCTopicDetailNopullActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hidePanel();
		return true;
	}
	
}
