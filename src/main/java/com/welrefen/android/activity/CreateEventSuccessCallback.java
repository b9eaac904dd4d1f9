/*
 * Callback that the create task hands to the event-detail opener; when run, it reaches back
 * through that task's click listener to close the edit steps.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;

class CreateEventSuccessCallback extends Action {
    final CreateEventTask parent;
    
    CreateEventSuccessCallback(CreateEventTask pParent) {
        this.parent = pParent;
    }

    @Override
    public void execute2() {
        parent.parent.activity.closeEditSteps();
    }
}
