/*
 * On any touch event, asks UGCTopicDetailActivity to hide its panel and returns true so the event
 * goes no further.
 */
package com.welrefen.android.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class HidePanelTouchListener implements OnTouchListener {
	final UGCTopicDetailActivity activity;
	HidePanelTouchListener(UGCTopicDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Runs for each event of a gesture (down, move, up), so hidePanel may be called several
		// times per touch.
		activity.hidePanel();
		// Hide the panel and consume the event
		return true;
	}

}
