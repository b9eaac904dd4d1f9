/*
 * Click handler for the ProfileFragment settings button: it records the ME_SETTING tracking event
 * and then opens SettingActivity from the fragment's activity.
 */
package com.welrefen.android.feed;

import android.view.View;

import com.welrefen.android.activity.SettingActivity;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.TrackingAction;

class SettingsClickListener implements View.OnClickListener {

	final ProfileFragment owner;

	SettingsClickListener(ProfileFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View arg0) {
		ErrorLogger.recordEvent(TrackingAction.ME_SETTING);
		AppUtils.openActivity(owner.getActivity(), SettingActivity.class);
	}
}
