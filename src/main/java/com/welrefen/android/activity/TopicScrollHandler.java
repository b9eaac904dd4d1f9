/*
 * Scrolls the topic's scrollView on message 0. While firstLoad is set it scrolls to the top once
 * and clears the flag, so later messages scroll to the bottom. Other message codes are ignored.
 */
package com.welrefen.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

class TopicScrollHandler extends Handler {

	final UGCTopicDetailNopullActivity activity;
	
	TopicScrollHandler(UGCTopicDetailNopullActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			if (activity.firstLoad) {
				activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
				activity.firstLoad = false;
			} else {
				activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		}
	}
}
