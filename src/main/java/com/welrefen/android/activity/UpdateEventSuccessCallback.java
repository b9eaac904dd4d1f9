/*
 * Callback that the update task hands to the event-detail opener; when run, it closes the edit
 * steps through the task's listener.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;

class UpdateEventSuccessCallback extends Action {
    final UpdateEventTask parent;

    UpdateEventSuccessCallback(UpdateEventTask pParent) {
        this.parent = pParent;
    }

    @Override
    public void execute2() {
        parent.parent.activity.closeEditSteps();
    }
}
