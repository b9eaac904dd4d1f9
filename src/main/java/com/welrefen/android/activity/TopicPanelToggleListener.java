/*
 * Shows or hides UGCTopicDetailActivity's slide panel. Only VISIBLE counts as shown, so an
 * INVISIBLE or GONE panel is opened with showPanel.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class TopicPanelToggleListener implements OnClickListener {
	final UGCTopicDetailActivity activity;
	TopicPanelToggleListener(UGCTopicDetailActivity activity){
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
