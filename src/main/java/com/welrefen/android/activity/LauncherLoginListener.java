/*
 * Login button handler on the launcher: it passes the clicked view and two color drawables to the
 * activity's setBackground, then opens LoginActivity without finishing the launcher.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;

class LauncherLoginListener implements View.OnClickListener {

    // host activity
    final LauncherActivity activity;

    LauncherLoginListener(LauncherActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.setBackground(v, R.drawable.whiteColor, R.drawable.greyColor);
        AppUtils.openActivity(activity, LoginActivity.class);
    }
}
