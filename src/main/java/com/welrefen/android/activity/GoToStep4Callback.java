/*
 * Confirm-dialog callback from step 3; when run, it opens step 4, the page that step 3 otherwise
 * opens directly.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;

class GoToStep4Callback extends Action {
    final Step3NextClickListener parent;

    GoToStep4Callback(Step3NextClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void execute2() {
        AppUtils.openActivity(parent.activity, UpdateUserEventStep4Activity.class);
    }
}
