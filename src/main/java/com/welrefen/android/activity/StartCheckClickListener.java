package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Starts the scanner at once, with no prompt, using request code 3019.
 */
class StartCheckClickListener implements OnClickListener {
	final TicketCheckerActivity activity;
	
	StartCheckClickListener (TicketCheckerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.setBackground(v, 2130837631, 2130837646);
		this.activity.openCapture(3019);
	}

}
