/*
 * Opens the user agreement in an in-app web page titled "用户协议" (user agreement), at the URL the
 * static app object supplies.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.common.AppUtils;

class UserAgreementClickListener2 implements OnClickListener {

	final UpdateUserEventStep1Activity activity;
	
	UserAgreementClickListener2(UpdateUserEventStep1Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AppUtils.openWebPage(activity, "用户协议", UpdateUserEventStep1Activity.app.getContractUrl());
	}
	
}
