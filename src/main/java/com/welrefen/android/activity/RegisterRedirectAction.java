/*
 * Sends the user from the login screen to the first registration step, carrying the phone number
 * as the "phone" extra, and finishes the login activity so it is not left behind.
 */
package com.welrefen.android.activity;

import java.util.HashMap;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;

class RegisterRedirectAction extends Action {

    RegisterRedirectAction(LoginActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    final LoginActivity activity;

    private final String phone;

    /*
     * (non-Javadoc)
     * 
     * @see com.welrefen.android.common.Action#execute2()
     */
    @Override
    public void execute2() {
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("phone", phone);
        AppUtils.openActivityWithExtras(activity, RegisterStep1Activity.class, extras);
        activity.finish();
    }
}
