/*
 * Refreshes AllVisitorsActivity's visitor list. The press background is applied to loadingText,
 * not to the clicked view, and then refreshVisitors is called.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;

class VisitorsRefreshClickListener implements OnClickListener {
	final AllVisitorsActivity activity;

	VisitorsRefreshClickListener(AllVisitorsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity
				.setBackground(this.activity.loadingText, R.drawable.whiteColor, R.drawable.backgroundGrey);
		this.activity.refreshVisitors();
	}

}
