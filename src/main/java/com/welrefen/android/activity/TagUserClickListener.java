/*
 * Opens the member detail screen for the Member given at construction, so every click goes to the
 * same member, whichever view was tapped.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.model.Member;
import com.welrefen.android.common.AppUtils;

class TagUserClickListener implements OnClickListener {

	final EventDetailActivity activity;
	private final Member user;

	TagUserClickListener(EventDetailActivity activity, Member user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openMemberDetail(activity, user.getMemberId());
	}
}
