/*
 * Opens the detail page of the event shown in a shake result, using the task's
 * ShakeRecommondActivity as the context.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.common.AppUtils;

class EventClickListener implements View.OnClickListener {

    final ShakeRecommendTask task;
    /**
     * The id is fixed when ShakeRecommendTask builds the listener, so a later shake needs a new
     * listener.
     */
    private final int eventId;

    EventClickListener(final ShakeRecommendTask task, final int eventId) {
        this.task = task;
        this.eventId = eventId;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openEventDetailDirect(eventId, task.shakeActivity);
    }

}
