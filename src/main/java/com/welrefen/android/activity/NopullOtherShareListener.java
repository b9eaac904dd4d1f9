package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;

class NopullOtherShareListener implements OnClickListener {

	final UGCTopicDetailNopullActivity activity;
	
	NopullOtherShareListener(UGCTopicDetailNopullActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Shares the topic's shareMessage text and link through another app chosen by the user, then
	 * hides the panel.
	 */
	@Override
	public void onClick(View v) {
		activity.setViewResource(v, false, R.drawable.nopull_share_down, R.drawable.nopull_share_up);
		AppUtils.share(activity.shareMessage.getTitle() + " " + activity.shareMessage.getSiteUrl(), activity);
		activity.hidePanel();
	}
	
}
