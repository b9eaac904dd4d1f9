package com.welrefen.android.common;

import android.app.Activity;
import android.app.Dialog;

import com.welrefen.android.activity.EventListActivity;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.request.EventQueryRequest;

import java.util.HashMap;

import org.json.JSONObject;

class EventListTask extends ApiTask {
    private final EventQueryRequest selector;
    private final Activity activity25;

    EventListTask(Activity activity, ApiEndpoint endpoint, JSONObject params, Dialog progressDialog, boolean interruptable, EventQueryRequest selector, Activity activity25) {
        super(activity, endpoint, params, progressDialog, interruptable);
        this.selector = selector;
        this.activity25 = activity25;
    }

    @Override
    protected void onSuccess(ApiEndpoint endpoint, JSONObject requestParams, JSONObject rspBody) {
        HashMap extras = new HashMap();
        extras.put("serverResponseStr", rspBody.toString());
        // The response and the selector both travel as JSON strings; a null selector throws
        // NullPointerException here.
        extras.put("selector", selector.toJson().toString());
        AppUtils.openActivityWithExtras(activity25, EventListActivity.class, extras);
    }
}
