/*
 * Handles a click on the profile's topics row: it marks that row pressed through the owning
 * fragment, records the topics tracking event, then opens the member-topics screen from the
 * fragment's activity.
 */
package com.welrefen.android.feed;

import android.view.View;

import com.welrefen.android.activity.MemberTopicsActivity;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.TrackingAction;

class MyTopicsListener implements View.OnClickListener {
	final ProfileFragment owner;

	MyTopicsListener(ProfileFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.viewPressed(owner.tweetRow);
		ErrorLogger.recordEvent(TrackingAction.ME_MY_TOPICS);
		AppUtils.openActivity(owner.getActivity(), MemberTopicsActivity.class);
	}
}
