/*
 * Receives a picked birthday string through onResult and writes it into the owner activity's
 * member; execute2 does nothing, so the value only arrives via the result callback.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;

class BirthdayUpdateAction extends Action {

    BirthdayUpdateAction(MyDetailActivity activity) {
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
        // Stored exactly as given, with no format check.
        String birthday = (String) result;
        activity.member.setBirthday(birthday);
    }
}
