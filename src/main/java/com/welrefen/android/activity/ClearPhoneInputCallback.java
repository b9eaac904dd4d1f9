/*
 * Dialog action that empties the recommender phone field and gives it focus so another number can
 * be typed, reaching the activity through task.listener.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;

class ClearPhoneInputCallback extends Action {
    final RecommendorSetTask task;

    ClearPhoneInputCallback(RecommendorSetTask task) {
        this.task = task;
    }

    @Override
    public void execute2() {
        task.listener.activity.phoneInput.setText("");
        task.listener.activity.phoneInput.requestFocus();
    }
}
