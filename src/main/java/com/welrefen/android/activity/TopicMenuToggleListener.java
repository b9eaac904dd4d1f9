/*
 * Toggles the slide panel. It calls hidePanel when the panel is VISIBLE, and otherwise showPanel,
 * which covers both INVISIBLE and GONE.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class TopicMenuToggleListener implements OnClickListener {

	final UGCTopicDetailNopullActivity activity;
	
	TopicMenuToggleListener(UGCTopicDetailNopullActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.slidePanel.getVisibility() == View.VISIBLE) {
			activity.hidePanel();
		} else {
			activity.showPanel();
		}
	}
	
}
