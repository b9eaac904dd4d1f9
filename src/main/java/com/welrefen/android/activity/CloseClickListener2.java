/*
 * Closes the owning ShakeRecommondActivity on any click of the view it is attached to.
 */
package com.welrefen.android.activity;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {

    final ShakeRecommondActivity activity;

    CloseClickListener2(final ShakeRecommondActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }

}
