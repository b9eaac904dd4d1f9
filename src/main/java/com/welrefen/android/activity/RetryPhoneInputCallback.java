/*
 * Dialog action that clears the recommender phone field and focuses it. Its body matches
 * ClearPhoneInputCallback; RecommendorSetTask chooses between them only by status.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;

class RetryPhoneInputCallback extends Action {
    final RecommendorSetTask task;

    RetryPhoneInputCallback(RecommendorSetTask task) {
        this.task = task;
    }

    @Override
    public void execute2() {
        task.listener.activity.phoneInput.setText("");
        task.listener.activity.phoneInput.requestFocus();
    }
}
