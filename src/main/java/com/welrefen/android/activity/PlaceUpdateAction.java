/*
 * Writes the place string received by onResult straight onto the owner activity's member; execute2
 * is empty, so the action does its work only when a result is delivered.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;

class PlaceUpdateAction extends Action {

    PlaceUpdateAction(MyDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * the owner activity
     */
    final MyDetailActivity activity;

    /*
     * (non-Javadoc)
     * 
     * @see com.welrefen.android.common.Action#execute2()
     */
    @Override
    public void execute2() {
    }
    
    /* (non-Javadoc)
     * @see com.welrefen.android.common.Action#onResult(java.lang.Object)
     */
    @Override
    public void onResult(Object result) {
        String place = (String) result;
        activity.member.setPlace(place);
    }
}
