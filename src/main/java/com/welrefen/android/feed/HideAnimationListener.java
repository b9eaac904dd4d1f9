/*
 * Animation listener for hiding the HomeFragment drawer. When the animation ends it clears the
 * animating flag, sets the drawer GONE and passes false to setChildrenVisibility for its children,
 * so drawerView must be a ViewGroup.
 */
package com.welrefen.android.feed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

	final HomeFragment owner;

	HideAnimationListener(HomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.animating = false;
		owner.drawerView.setVisibility(View.GONE);
		owner.setChildrenVisibility((ViewGroup) owner.drawerView, false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
