/*
 * Makes a view visible when its slide-in animation ends; AnimationHelper.slideIn attaches it.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.animation.Animation;

class VisibleAnimationListener implements Animation.AnimationListener {

    /**
     * helper is stored but not read here.
     */
    final AnimationHelper helper;
    private final View view;

    VisibleAnimationListener(final AnimationHelper helper, final View view) {
        this.helper = helper;
        this.view = view;
    }

    public void onAnimationEnd(Animation animation) {
        // Keeps the view showing once the animation ends, even if it was hidden before the slide.
        view.setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }

    public void onAnimationStart(Animation animation) {
        // do nothing
    }

}
