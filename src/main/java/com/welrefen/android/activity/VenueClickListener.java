/*
 * Opens the map at the venue of the clicked view, after the pressed effect and a tracking record.
 * The view's tag must be a Venue.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.model.TrackingAction;
import com.welrefen.android.model.Venue;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;

class VenueClickListener implements OnClickListener {

	final EventDetailActivity activity;

	VenueClickListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setBackground(v, R.drawable.whiteColor, R.drawable.backgroundGrey);
		ErrorLogger.recordEventWithDetail(TrackingAction.EVENT_VENUE, "活动名称："+activity.event.getName());
		Venue venue = (Venue) v.getTag();
		// The label is the address, or the venue name when the address is null or empty, shortened
		// to a limit of 20 by ellipsize. The coordinates come straight from the venue.
		AppUtils.openMap(
				activity,
				TextWidthUtils.ellipsize(
						(venue.getAddress() == null || venue.getAddress().equals("")) ? venue
								.getName() : venue.getAddress(), 20),
				venue.getLat(), venue.getLng());
	}
}
