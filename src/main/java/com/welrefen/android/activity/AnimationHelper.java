/*
 * Builds the 500 ms horizontal slide animations for ShakeRecommondActivity, sizing each by the
 * width from app.getDmWidth() at the time of the call. slideOut and slideOutAndSet move a view out
 * to the left and hide it when done, with an optional image swap; slideIn brings a view in from
 * the right and marks it visible when done.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.animation.TranslateAnimation;

class AnimationHelper {

    final ShakeRecommondActivity activity;

    AnimationHelper(final ShakeRecommondActivity activity) {
        this.activity = activity;
    }

    public TranslateAnimation slideOut(View view) {
        // Type 2 with resource 0 reaches only the default branch in ImageSwapAnimationListener, so
        // the view is just hidden at the end.
        return slideOutAndSet(view, view, 2, 0);
    }

    public TranslateAnimation slideOutAndSet(View view, View owner, int type, int resourceId) {
        // The deltas are pixels relative to the view's position: with a width of 1080 the view
        // moves from 0 to -1080, fully off the left edge.
        TranslateAnimation transAnimation = new TranslateAnimation(0,
                                                                          0 - activity.app.getDmWidth(),
                                                                          0,
                                                                          0);
        transAnimation.setDuration(500);
        // owner becomes the listener's image target and view the one hidden, so the two can
        // differ.
        transAnimation.setAnimationListener(new ImageSwapAnimationListener(this, type, resourceId, owner, view));
        return transAnimation;
    }

    public TranslateAnimation slideIn(View view) {
        TranslateAnimation transAnimation = new TranslateAnimation(activity.app.getDmWidth(),
                                                                          0,
                                                                          0,
                                                                          0);
        transAnimation.setDuration(500);
        transAnimation.setAnimationListener(new VisibleAnimationListener(this, view));
        return transAnimation;
    }

}
