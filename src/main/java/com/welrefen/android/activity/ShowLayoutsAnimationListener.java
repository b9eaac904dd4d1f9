/*
 * Final step of closing the share panel, created by SlideOutAnimationListener, whose activity it
 * reaches through parent. When the panel children's slide-up ends, it shows the footer background
 * and both footer buttons again. It then hides the two animated children and the share layout
 * itself.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.welrefen.android.R;

class ShowLayoutsAnimationListener implements Animation.AnimationListener {

	final SlideOutAnimationListener parent;
	private final View firstView;
	private final View secondView;

	ShowLayoutsAnimationListener(SlideOutAnimationListener parent,
			View firstView, View secondView) {
		this.parent = parent;
		this.firstView = firstView;
		this.secondView = secondView;
	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		LinearLayout bg = (LinearLayout) parent.activity
				.findViewById(R.id.footer_background);
		bg.setVisibility(View.VISIBLE);

		// Show buttons.
		parent.activity.findViewById(R.id.footer_button_left).setVisibility(
				View.VISIBLE);
		parent.activity.findViewById(R.id.footer_button_right).setVisibility(
				View.VISIBLE);

		// These views are hidden only after the animation ends, so the slide is seen before they
		// vanish.
		firstView.setVisibility(View.GONE);
		secondView.setVisibility(View.GONE);
		parent.activity.shareLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

}
