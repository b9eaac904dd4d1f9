package com.welrefen.android.common;

import android.app.Activity;

import com.welrefen.android.activity.LauncherActivity;

import java.util.HashMap;

class LoginRedirectAction extends Action{
    private final Activity activity;

    LoginRedirectAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute2() {
        HashMap extras = new HashMap();
        extras.put("needLogin", "needLogin");
        // Starts the launcher with the needLogin extra, then finishes this activity so it is left
        // off the back stack.
        AppUtils.openActivityWithExtras(activity, LauncherActivity.class, extras);
        activity.finish();
    }
}
