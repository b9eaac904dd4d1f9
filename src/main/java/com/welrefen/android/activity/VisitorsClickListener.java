/*
 * Records a tracking event and opens the event's recent-visitor list through EVENT_VISITORS, keyed
 * by "eventId".
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.TrackingAction;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;

class VisitorsClickListener implements OnClickListener {

	final EventDetailActivity activity;

	VisitorsClickListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ErrorLogger.recordEventWithDetail(TrackingAction.EVENT_RECENT_VISITORS, "活动名称："+activity.event.getName());
		// Only TextView sources get the gray and black color feedback; other views go straight to
		// the list.
		if (v instanceof TextView) {
			activity.setTextColor((TextView) v, EventDetailActivity.COLOR_GRAY.getColor(),
					EventDetailActivity.COLOR_BLACK.getColor());
		}
		// The event id is turned into a string because openVisitorList takes the key's value as
		// text.
		AppUtils.openVisitorList("eventId",
				activity.event.getEventId() + "",
				ApiEndpoint.EVENT_VISITORS, activity);
	}

}
