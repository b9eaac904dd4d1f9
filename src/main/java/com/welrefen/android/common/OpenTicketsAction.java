package com.welrefen.android.common;

import android.app.Activity;

import com.welrefen.android.activity.MyTicketsActivity;

class OpenTicketsAction extends Action{
    private final Activity activity;
    private final boolean finishAfter;

    OpenTicketsAction(Activity activity, boolean finishAfter) {
        this.activity = activity;
        this.finishAfter = finishAfter;
    }

    @Override
    public void execute2() {
        AppUtils.openActivity(activity, MyTicketsActivity.class);
        // finishAfter closes the calling activity only after the tickets screen has been started.
        if (finishAfter) {
            activity.finish();
        }
    }
}
