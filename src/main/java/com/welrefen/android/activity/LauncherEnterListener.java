/*
 * Click handler on the launcher that opens MainActivity and then finishes the launcher, so going
 * back from main does not return to it.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.common.AppUtils;

class LauncherEnterListener implements View.OnClickListener {

    // host activity
    final LauncherActivity activity;

    LauncherEnterListener(LauncherActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openActivity(activity, MainActivity.class);
        activity.finish();
    }
}
