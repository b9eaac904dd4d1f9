/*
 * Takes the pattern drawn on the nine-point lock view and compares it with the current ticket's
 * stored pattern password. On a match, the ticket is verified online if the network is up.
 * Offline, the scan is recorded locally, the beep plays, and a success dialog opens whose
 * PasswordOkCallback finishes the activity.
 */
package com.welrefen.android.activity;

import android.util.Log;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.util.TextWidthUtils;
import com.way.locus.LocusListener;

class PasswordCheckListener implements LocusListener {
	final NinePointsCheckActivity activity;

	PasswordCheckListener(final NinePointsCheckActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPatternEntered(final String password) {
		Log.d(AppConfig.logTag, "NinePointCheckActivity.mPassword = " + password);		
		// The pattern view is cleared before the comparison, so it resets after both wrong and
		// correct entries.
		this.activity.passwordView.clear();

		// Only the stored value is trimmed; the entered pattern is compared exactly as given.
		if(!password.equals(NinePointsCheckActivity.ticket.getNinePointPass().trim())){
			AppUtils.showToast("手势错误，请查证后再试");
		} else {
			if(NinePointsCheckActivity.app.isNetworkConnected()) {
				this.activity.verifyTicket();
			} else {
				this.activity.addScanRecord();

				this.activity.progressHelper.playBeepAndVibrate();

				final String message =
						"购票手机：" + NinePointsCheckActivity.ticket.getCurrentHolderPhone() + "\n" + 
								"购票序号：" + NinePointsCheckActivity.ticket.getBuyingNo() +
								(TextWidthUtils.isEmptyOrNull(NinePointsCheckActivity.ticket.getSeatName()) ? "" : "\n" + "座位信息：" + NinePointsCheckActivity.ticket.getSeatName());
				final Action resolve = new PasswordOkCallback(this);
				AppUtils.showOneButtonDialog(this.activity, resolve, "验票成功！", message, "确定", false);
			}
		}
	}
}
