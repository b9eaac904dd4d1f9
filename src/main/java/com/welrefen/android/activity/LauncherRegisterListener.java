/*
 * Register button handler on the launcher: it hands the clicked view with the blue and
 * pressed-blue drawables to the activity's setBackground, then opens RegisterStep1Activity,
 * keeping the launcher open.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;

class LauncherRegisterListener implements View.OnClickListener {

    // host activity
    final LauncherActivity activity;

    LauncherRegisterListener(LauncherActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.setBackground(v, R.drawable.blueColor, R.drawable.pressedBlue);
        AppUtils.openActivity(activity, RegisterStep1Activity.class);
    }
}
