/*
 * Opens CallPhoneActivity with the phone numbers held by the clicked view, after the pressed
 * effect and a tracking record carrying the event name.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.model.TrackingAction;
import com.welrefen.android.common.ErrorLogger;

class PhoneCallClickListener implements OnClickListener {

	final EventDetailActivity activity;

	PhoneCallClickListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setBackground(v, R.drawable.whiteColor, R.drawable.backgroundGrey);
		ErrorLogger.recordEventWithDetail(TrackingAction.EVENT_TEL, "活动名称："+activity.event.getName());
		// The view's tag must be a String array of numbers, and it is passed on unchanged as the
		// "tels" extra.
		String[] tels = (String[]) v.getTag();
		final Intent intent = new Intent(activity, CallPhoneActivity.class);
		intent.putExtra("tels", tels);
		activity.startActivity(intent);
	}
}
