/*
 * Handles a click on the profile's created-events row: it marks that row pressed through the
 * owning fragment, records a tracking event, then opens the created-events screen from the
 * fragment's activity.
 */
package com.welrefen.android.feed;

import android.view.View;

import com.welrefen.android.activity.CreatedEventsActivity;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.TrackingAction;

class CreatedEventsListener implements View.OnClickListener {
	final ProfileFragment owner;

	CreatedEventsListener(ProfileFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.viewPressed(owner.createdRow);
		ErrorLogger.recordEvent(TrackingAction.ME_MY_TOPICS);
		AppUtils.openActivity(owner.getActivity(), CreatedEventsActivity.class);
	}
}
