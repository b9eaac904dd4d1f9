/*
 * Turns the chosen gender label into the numeric code stored on the owner activity's member;
 * execute2 does nothing.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;

class GenderUpdateAction extends Action {

    GenderUpdateAction(MyDetailActivity activity) {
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
        // handle result
        String gender = (String) result;
        // One label maps to 1 and the other to 0; any other text leaves the gender untouched, and
        // a null result throws here.
        if (gender.equals("男")) {
            activity.member.setGender(1);
        }
        if (gender.equals("女")) {
            activity.member.setGender(0);
        }
    }
}
