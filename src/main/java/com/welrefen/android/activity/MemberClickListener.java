/*
 * Opens the profile of the member shown in a shake result, using the task's ShakeRecommondActivity
 * as the context.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.common.AppUtils;

class MemberClickListener implements View.OnClickListener {

    final ShakeRecommendTask task;
    /**
     * A missing memberId in the reply reaches here as 0, because the task reads it with optInt.
     */
    private final int memberId;

    MemberClickListener(final ShakeRecommendTask task, final int memberId) {
        this.task = task;
        this.memberId = memberId;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openMemberDetail(task.shakeActivity, memberId);
    }

}
