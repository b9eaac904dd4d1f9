/*
 * Handler that drives the auto-advancing slide pager of EventDetailActivity: each message with
 * what 0 moves slidePager one page forward with animation.
 */
package com.welrefen.android.activity;

import android.os.Handler;
import android.os.Message;

class EventDetailHandler extends Handler {
	final EventDetailActivity activity;

	EventDetailHandler(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// 自动轮播
			if (activity.slideTimer.wrapped) {
				// When the timer has flagged a wrap, the pager first jumps to page 1 without
				// animation, so the animated step goes from 1 to 2.
				activity.slidePager.setCurrentItem(1, false);
				activity.slideTimer.wrapped = false;
			}
			int index = activity.slidePager.getCurrentItem() + 1;
			activity.slidePager.setCurrentItem(index, true);
		}
	}
}
