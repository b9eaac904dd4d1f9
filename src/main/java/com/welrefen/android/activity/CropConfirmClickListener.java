/*
 * Confirm-button handler that asks CropImgActivity to cut out the masked area, return it and
 * close.
 */
package com.welrefen.android.activity;

import android.view.View;

class CropConfirmClickListener implements View.OnClickListener {

	final CropImgActivity activity;

	CropConfirmClickListener(CropImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.returnCropped();
	}
}
