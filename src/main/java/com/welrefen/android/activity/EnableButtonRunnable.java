package com.welrefen.android.activity;

import android.widget.TextView;

/**
 * Enables the button again, posted by CreateTFActivity.disableButton.
 */
class EnableButtonRunnable implements Runnable {

	final TextView button;

	EnableButtonRunnable(TextView button) {
		this.button = button;
	}

	@Override
	public void run() {
		button.setEnabled(true);
	}
}
