/*
 * Flips the descending flag and reloads comments with loadComments(true), so each tap reverses the
 * comment order.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ToggleFlagClickListener implements OnClickListener {

	final UGCTopicDetailNopullActivity activity;
	
	ToggleFlagClickListener(UGCTopicDetailNopullActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.descending = !activity.descending;
		activity.loadComments(true);
	}

}
