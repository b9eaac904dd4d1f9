/*
 * Opens the member detail screen for a recent visitor. The clicked avatar view must carry its
 * RecentVisitor as its tag, and that object supplies the member id.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.model.RecentVisitor;
import com.welrefen.android.common.AppUtils;

class VisitorAvatarClickListener implements OnClickListener {

	final EventDetailActivity activity;

	VisitorAvatarClickListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RecentVisitor u = (RecentVisitor) v.getTag();
		AppUtils.openMemberDetail(activity, u.getMemberId());
	}
	
}
