/*
 * Handles a click on the profile's visitors row: it marks the row pressed, records the guests
 * tracking event and opens the visitor list for the logged-in member. It passes the member id as a
 * string under "memberId" with the member-visitors endpoint.
 */
package com.welrefen.android.feed;

import android.view.View;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.TrackingAction;

class MyGuestsListener implements View.OnClickListener {
	final ProfileFragment owner;

	MyGuestsListener(ProfileFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.viewPressed(owner.visitorsRow);
		ErrorLogger.recordEvent(TrackingAction.ME_MY_GUESTS);

		AppUtils.openVisitorList("memberId", String.valueOf(ProfileFragment.app.getMember().getMemberId()),
				ApiEndpoint.MEMBER_VISITORS, owner.getActivity());
	}
}
