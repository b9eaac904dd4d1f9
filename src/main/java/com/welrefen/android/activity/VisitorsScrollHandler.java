/*
 * On message 0, smoothly scrolls the visitor list to its last item at getCount() - 1; for example,
 * position 14 of 15.
 */
package com.welrefen.android.activity;

import android.os.Handler;
import android.os.Message;

class VisitorsScrollHandler extends Handler {

	final AllVisitorsActivity activity;
	
	VisitorsScrollHandler(AllVisitorsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.listView.smoothScrollToPosition(activity.adapter.getCount() - 1);
		}
	}
}
