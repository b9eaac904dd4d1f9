/*
 * Handles the server reply to an event recommendation sent by RecommendEventSubmitListener. On
 * success it shows a toast and closes the recommendation screen through finishActivity. Only
 * onSuccess is overridden, so every other outcome is left to ApiTask.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONObject;

class EventProvideTask extends ApiTask{
    /**
     * Kept so the reply can reach the submitting screen through listener.activity.
     */
    final RecommendEventSubmitListener listener;

    EventProvideTask(RecommendEventSubmitListener listener,Activity activity, ApiEndpoint endpoint, JSONObject postObj, Dialog loadingDialog, boolean cancelable) {
        super(activity, endpoint, postObj, loadingDialog, cancelable);
        this.listener=listener;
    }

    @Override
    protected void onSuccess(ApiEndpoint endpoint, JSONObject postObj, JSONObject resultObj) {
        AppUtils.showToast("\u63d0\u4ea4\u6210\u529f\uff01");
        listener.activity.finishActivity();
    }
}
