/*
 * Animation listener for EventDetailActivity that acts only when an animation ends, making the
 * third child of shareLayout visible. The start and repeat callbacks do nothing.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.animation.Animation;

class EventDetailAnimationListener implements Animation.AnimationListener {
	final EventDetailActivity activity;

	EventDetailAnimationListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// 动画结束展示分享按钮组
		activity.shareLayout.getChildAt(2).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

}
