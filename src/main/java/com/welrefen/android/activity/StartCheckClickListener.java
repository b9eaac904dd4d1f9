/*
 * Opens the capture screen at once with request code 3019 after a blue press background, with no
 * prompt. Its result therefore arrives under a different code from the 3018 scan.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;

class StartCheckClickListener implements OnClickListener {
	final TicketCheckerActivity activity;
	
	StartCheckClickListener (TicketCheckerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.setBackground(v, R.drawable.blueColor, R.drawable.pressedBlue);
		this.activity.openCapture(3019);
	}

}
