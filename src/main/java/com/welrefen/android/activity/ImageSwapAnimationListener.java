/*
 * Finishes a slide-out animation: for type 1 it can swap an ImageView's picture, and for every
 * type it hides the moved view.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class ImageSwapAnimationListener implements Animation.AnimationListener {

    final AnimationHelper helper;
    private final int animationType;
    private final int resourceId;
    /**
     * target is the view whose image may change; it is cast to ImageView only when type is 1.
     */
    private final View target;
    /**
     * hidden is the view that slid out; it becomes INVISIBLE once the animation ends.
     */
    private final View hidden;

    ImageSwapAnimationListener(final AnimationHelper helper, final int animationType, final int resourceId, final View target, final View hidden) {
        this.helper = helper;
        this.animationType = animationType;
        this.resourceId = resourceId;
        this.target = target;
        this.hidden = hidden;
    }

    public void onAnimationEnd(Animation animation) {
        switch (animationType) {
            case 1:
                // A resourceId of 0 leaves the current image in place.
                if (resourceId != 0) {
                    ((ImageView) target).setImageResource(resourceId);
                }
                // no break here;
            default:
                break;
        }
        // Runs for every type, so after any slide-out the view stays hidden even though the
        // animation has ended.
        hidden.setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }

    public void onAnimationStart(Animation animation) {
        // do nothing
    }

}
