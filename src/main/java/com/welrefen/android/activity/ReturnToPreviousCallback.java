package com.welrefen.android.activity;

import com.welrefen.android.common.Action;

/**
 * Dialog callback that leaves the recommender screen through finishActivity.
 */
class ReturnToPreviousCallback extends Action {
    final RecommendorSetTask task;

    ReturnToPreviousCallback(RecommendorSetTask task) {
        this.task = task;
    }

    @Override
    public void execute2() {
        task.listener.activity.finishActivity();
    }
}
