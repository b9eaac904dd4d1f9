/*
 * Hides the share layout on any touch and consumes the event by returning true, so views
 * underneath get no touch while this listener is attached.
 */
package com.welrefen.android.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class HideOnTouchListener implements OnTouchListener {

	final EventDetailActivity activity;

	HideOnTouchListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("透明", "touch");
		activity.hideShareLayout();
		return true;
	}
}
