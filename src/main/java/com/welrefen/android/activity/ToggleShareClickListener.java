/*
 * Toggles the share panel, judging its state by whether the share layout's first child is visible.
 * If it is visible the panel is hidden, and in every other state it is shown.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ToggleShareClickListener implements OnClickListener {

	final EventDetailActivity activity;

	ToggleShareClickListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.shareLayout.getChildAt(0).getVisibility() == View.VISIBLE) {
			activity.hideShareLayout();
		} else {
			activity.showShareLayout();
		}
	}
}
