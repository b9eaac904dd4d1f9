package com.welrefen.android.common;

import android.app.Activity;
import android.app.Dialog;

import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.Event2;

import org.json.JSONException;
import org.json.JSONObject;

class EventDetailTask extends ApiTask {
    private final Activity activity24;
    private final Action callback;

    EventDetailTask(Activity activity, ApiEndpoint endpoint, JSONObject params, Dialog progressDialog, boolean interruptable, Activity activity24, Action callback) {
        super(activity, endpoint, params, progressDialog, interruptable);
        this.activity24 = activity24;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(ApiEndpoint endpoint, JSONObject requestParams, JSONObject rspBody) {
        try {
            Event2 event = Event2.fromJson(rspBody.getJSONObject("result"));
            // The event is passed through shared app state, not extras, so it must be set before
            // the screen starts.
            AppUtils.app.setCurrentEvent(event);
            AppUtils.openActivity(activity24, EventDetailActivity.class);
        } catch (JSONException e) {
            ErrorLogger.logError(AppConfig.logTag, "JSONException in openEventDetailActivity, msg: " +
                    e.getMessage());
        }
    }

    @Override
    protected void onFinished(ApiEndpoint endpoint, JSONObject requestParams, JSONObject rspBody) {
        // A null callback is allowed and skipped. Keeping the callback out of onSuccess means its
        // JSON handling does not decide whether the callback runs.
        if (callback != null) {
            callback.execute2();
        }
    }
}
