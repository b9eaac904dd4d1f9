/*
 * Handles the refresh button of the no-pull topic screen: it shows the pressed background, then
 * reloads comments with loadComments(false).
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;

class NopullRefreshListener implements OnClickListener {

	final UGCTopicDetailNopullActivity activity;
	
	NopullRefreshListener(UGCTopicDetailNopullActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setBackground(v, R.drawable.nopull_share_up, R.drawable.nopull_refresh_bg2);
		activity.loadComments(false);
	}
	
}
