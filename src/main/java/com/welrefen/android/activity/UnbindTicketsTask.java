package com.welrefen.android.activity;

import android.app.Activity;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONObject;

class UnbindTicketsTask extends ApiTask {

    final LogoutConfirmAction action;

    UnbindTicketsTask(final LogoutConfirmAction action,
                             final Activity activity,
                             final ApiEndpoint endpoint,
                             final JSONObject req,
                             final String progressMessage) {
        super(activity, endpoint, req, progressMessage);
        this.action = action;
    }

    @Override
    protected void onSuccess(ApiEndpoint endpoint, JSONObject req, JSONObject result) {
        // Local tickets are cleared only after the server confirms. Then logout runs, as on the
        // path without unbinding.
        SettingActivity.app.clearTickets();
        action.logoutClickListener.activity.logout();
    }

}
