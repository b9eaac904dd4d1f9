/*
 * Handles the launcher's promotion-id request: on success it reads result.promotionId, stores it
 * on the app and marks it as fetched, logging the id at debug level.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;

class PromotionIdCallback extends ApiTask {

    PromotionIdCallback(LauncherActivity owner, Activity context, ApiEndpoint api, JSONObject params, String title, boolean cancelable) {
        super(context, api, params, title, cancelable);
        this.activity = owner;
    }

    final LauncherActivity activity;

    @Override
    protected void onSuccess(ApiEndpoint api, JSONObject params, JSONObject json) {
        try {
            JSONObject jobj = json.getJSONObject("result");
            int promotionId = jobj.getInt("promotionId");
            // The id is set before the fetched flag, and if getInt throws neither is changed, so
            // the flag stays as it was and the error is logged.
            LauncherActivity.app.setPromotionId(promotionId);
            LauncherActivity.app.setHasGotPromotionId(true);
            Log.d(AppConfig.logTag, "Got promotionId successfully, id = " + promotionId);
        } catch (JSONException e) {
            ErrorLogger.logError(AppConfig.logTag, "JSONException when trying to get promotionId, msg: " + e.getMessage());
        }
    }
}
