/*
 * Handles the buy-ticket button. A guest is asked to log in. A logged-in member gets the pressed
 * effect, a tracking record with the event name, and a CheckUnpaidOrdersTask against ORDER_PRECHK,
 * which decides whether ticket selection may open.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.TrackingAction;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;

class BuyTicketClickListener implements OnClickListener {

	final EventDetailActivity activity;

	BuyTicketClickListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// A null member means nobody is logged in.
		if (EventDetailActivity.app.getMember() == null) {
			AppUtils.promptLogin(activity);
		} else {
			activity.setBackground(arg0, R.drawable.orange, R.drawable.darkOrange);
			ErrorLogger.recordEventWithDetail(TrackingAction.EVENT_CREATE_ORDER,
					"活动名称：" + activity.event.getName());
			// No params are sent, and the string is the progress message shown while the request
			// runs.
			new CheckUnpaidOrdersTask(this, activity,
					ApiEndpoint.ORDER_PRECHK, null, "正在检查购票信息...").execute();
		}
	}
}
