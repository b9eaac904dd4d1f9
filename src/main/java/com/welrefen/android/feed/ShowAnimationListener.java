/*
 * Listener for the HomeFragment show animation: at start it makes fadeView visible, and at end it
 * clears the animating flag that HideAnimationListener also clears.
 */
package com.welrefen.android.feed;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {

	final HomeFragment owner;

	ShowAnimationListener(HomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.fadeView.setVisibility(View.VISIBLE);
	}
}
