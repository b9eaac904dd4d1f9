/*
 * Step after a view slides out. When that animation ends, the view is hidden, and the share
 * layout's first two children slide up by their own height over 300 ms.
 * ShowLayoutsAnimationListener then finishes the close.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class SlideOutAnimationListener implements Animation.AnimationListener {

	final EventDetailActivity activity;
	private final View view;

	SlideOutAnimationListener(EventDetailActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		view.setVisibility(View.GONE);
		// Moving y from 0 to -1 relative to self shifts each child up by its own full height.
		TranslateAnimation ra = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1f);
		ra.setDuration(300);
		// The share layout needs at least two children, or these views are null.
		View shareTop = activity.shareLayout.getChildAt(0);
		View shareBottom = activity.shareLayout.getChildAt(1);
		shareTop.startAnimation(ra);
		shareBottom.startAnimation(ra);
		// The listener is set in the same synchronous call as startAnimation, before the animation
		// can end on the UI thread, so onAnimationEnd still reaches it.
		ra.setAnimationListener(new ShowLayoutsAnimationListener(this, shareTop,
				shareBottom));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
