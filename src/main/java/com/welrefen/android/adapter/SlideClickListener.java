/*
 * Passes a tapped slide's banner link to AppUtils together with the owning adapter's activity.
 */
package com.welrefen.android.adapter;

import android.view.View;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.Banner;

/**
 * Opens the link of the tapped slide's banner.
 */
class SlideClickListener implements View.OnClickListener {
	final SlideAdapter owner;

	SlideClickListener(SlideAdapter owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		// The slide's tag must hold a Banner, or this cast throws.
		Banner banner = (Banner) v.getTag();
		AppUtils.openUrlOrDeepLink(banner.getLink(), owner.activity);
	}
}
