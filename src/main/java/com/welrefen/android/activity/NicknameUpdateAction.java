/*
 * Stores the nickname text delivered to onResult on the owner activity's member as is, with no
 * trimming or length check; execute2 does nothing, so only the result callback matters.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;

class NicknameUpdateAction extends Action {

    NicknameUpdateAction(MyDetailActivity activity) {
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
        String nickname = (String) result;
        activity.member.setNickname(nickname);
    }
}
