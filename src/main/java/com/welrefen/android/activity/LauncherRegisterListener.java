package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.common.AppUtils;

/**
 * Opens registration step one from the launcher. Unlike the enter button, it does not finish the
 * launcher.
 */
class LauncherRegisterListener implements View.OnClickListener {

    // host activity
    final LauncherActivity activity;

    LauncherRegisterListener(LauncherActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.setBackground(v, 2130837631, 2130837646);
        AppUtils.openActivity(activity, RegisterStep1Activity.class);
    }
}
