/*
 * Click handler for AboutYoyuActivity that restyles the tapped view with two blue button
 * drawables, then shares an invite to the session target through the activity's app helper.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.common.ShareTarget;

class AboutYoyuClickListener implements View.OnClickListener {

	final AboutYoyuActivity activity;

	AboutYoyuClickListener(AboutYoyuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setBackground(v, R.drawable.btn_bg_blue, R.drawable.btn_bg_blue_round);
		activity.getAppHelper().shareInvite(ShareTarget.TO_SESSION);
	}

}
