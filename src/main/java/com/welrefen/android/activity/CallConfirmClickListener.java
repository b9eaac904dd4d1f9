package com.welrefen.android.activity;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.PhoneActionHandler;

/**
 * Yes action of the call prompt in the settings. It dials the service number at once.
 */
class CallConfirmClickListener extends Action {
	final SettingActivity activity;
	CallConfirmClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void execute2() {
		new PhoneActionHandler().handle(activity, "tel:020-00000000");
	}
	
}
