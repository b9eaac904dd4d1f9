/*
 * Handler that scrolls the activity's scroll view to the bottom when it gets a message whose what
 * is 0. Other values are ignored.
 */
package com.welrefen.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

class ScrollHandler extends Handler {

	final EventDetailActivity activity;

	ScrollHandler(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			break;
		default:
			break;
		}
	}
}
