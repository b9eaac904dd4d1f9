/*
 * Dialog action for a phone number that is already registered. It opens the login screen with the
 * number as the "phone" extra, then finishes the first registration screen so that screen leaves
 * the back stack.
 */
package com.welrefen.android.activity;

import java.util.HashMap;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;

class LoginRedirectCallback extends Action {
    final SendSmsTask task;
    private final String phone;

    LoginRedirectCallback(SendSmsTask task, String phone) {
        this.task = task;
        this.phone = phone;
    }

    @Override
    public void execute2() {
        HashMap extras = new HashMap();
        extras.put("phone", this.phone);
        AppUtils.openActivityWithExtras(this.task.listener.activity, LoginActivity.class, extras);
        this.task.listener.activity.finish();
    }
}
