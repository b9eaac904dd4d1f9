/*
 * Loads the visitor list for AllVisitorsActivity, which receives the whole reply as JSON text to
 * render. On an API error the base handling runs first, and then the loading text becomes a retry
 * prompt.
 */
package com.welrefen.android.activity;

import android.app.Activity;

import com.welrefen.android.common.ApiException;
import com.welrefen.android.common.ApiTask;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONObject;

class VisitorsLoadTask extends ApiTask {
    final AllVisitorsActivity activity20;

    VisitorsLoadTask(AllVisitorsActivity pActivity, Activity activity, ApiEndpoint api, JSONObject params,
                               String message) {
        super(activity, api, params, message);
        this.activity20 = pActivity;
    }

    @Override
    protected void onApiError(ApiEndpoint api, JSONObject params, String responseText,
                                    ApiException ex) {
        super.onApiError(api, params, responseText, ex);
        activity20.loadingText.setText("加载失败，点击重试？");
    }

    @Override
    protected void onSuccess(ApiEndpoint api, JSONObject params, JSONObject response) {
        // The whole reply is re-serialised, so the activity does its own parsing of the fields it
        // needs.
        activity20.showVisitors(response.toString());
    }
}
