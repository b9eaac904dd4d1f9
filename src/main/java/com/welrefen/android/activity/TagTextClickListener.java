/*
 * Opens a member profile from a tapped visitor tag. The view's tag must be a RecentVisitor, whose
 * member id selects the profile.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.model.RecentVisitor;
import com.welrefen.android.common.AppUtils;

class TagTextClickListener implements OnClickListener {

	final UGCTopicDetailNopullActivity activity;
	
	TagTextClickListener(UGCTopicDetailNopullActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		RecentVisitor visitor = (RecentVisitor) v.getTag();
		AppUtils.openMemberDetail(activity, visitor.getMemberId());
	}
	
}
