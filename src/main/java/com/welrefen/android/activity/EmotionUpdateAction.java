/*
 * Maps a selected relationship-status label back to its RelationStatus constant and stores it on
 * the owner activity's member; execute2 is empty, so all work happens in onResult.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;
import com.welrefen.android.model.RelationStatus;

class EmotionUpdateAction extends Action {

    EmotionUpdateAction(MyDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * the owner activity
     */
    final MyDetailActivity activity;

    /*
     * (non-Javadoc)
     * 
     * @see com.welrefen.android.common.Action#execute()
     */
    @Override
    public void execute2() {
    }
    
    /* (non-Javadoc)
     * @see com.welrefen.android.common.Action#onResult(java.lang.Object)
     */
    @Override
    public void onResult(Object result) {
        // pick the status whose label matches the selected text
        String emotion = (String) result;
        // Scans constants in declaration order and stops at the first equal label; with no match
        // the member keeps its current value.
        for (int i = 0; i < RelationStatus.values().length; i++) {
            if (emotion.equals(RelationStatus.values()[i].getLabel())) {
                activity.member.setEmotion(RelationStatus.values()[i]);
                break;
            }
        }
    }
}
