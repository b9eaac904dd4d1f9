/*
 * Handler bound to the launcher activity: a message with what == 0 opens MainActivity and finishes
 * the launcher; messages with any other what are ignored.
 */
package com.welrefen.android.activity;

import android.os.Handler;
import android.os.Message;

import com.welrefen.android.common.AppUtils;

class LauncherHandler extends Handler {

    // host activity
    final LauncherActivity activity;

    LauncherHandler(LauncherActivity owner) {
        activity = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            AppUtils.openActivity(activity, MainActivity.class);
            activity.finish();
        }
    }
}
