/*
 * Copies the signature text passed to onResult onto the owner activity's member without any
 * change; execute2 is empty, so the action acts only on a delivered result.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;

class SignatureUpdateAction extends Action {

    SignatureUpdateAction(MyDetailActivity activity) {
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
        activity.member.setSignature((String) result);
    }
}
