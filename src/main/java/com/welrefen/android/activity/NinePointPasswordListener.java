package com.welrefen.android.activity;

import android.util.Log;

import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.way.locus.LocusListener;

class NinePointPasswordListener implements LocusListener {

	final InputNinePointActivity owner;
	
	NinePointPasswordListener(InputNinePointActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onPatternEntered(String pwd) {
		Log.d(AppConfig.logTag, "NinePointCheckActivity.mPassword = " + pwd);
		// clear() runs on the view before the check, so it happens for both valid and invalid
		// gestures.
		owner.passwordView.clear();
		
		// Exactly five single digits joined by commas pass, e.g. "1,5,9,6,3"; four or six points
		// fail.
		if(pwd.matches("^\\d(\\,\\d){4}$"))
		{
			AppUtils.showToast("设置成功");
			owner.helper.playBeepAndVibrate();
			owner.returnCode(pwd);
		}
		else
		{
			AppUtils.showToast("请让验票手势恰好包含5个点");
		}
	}

	
}
