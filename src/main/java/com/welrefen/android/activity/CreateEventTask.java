/*
 * Submits a new event and, on success, takes the server-assigned id from the "result" field of the
 * reply. That id is stored on the step-4 activity's event, the detail page is flagged to show its
 * share layout and the app to refresh, and the event's detail page opens with a callback that
 * closes the edit steps.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.util.Log;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONException;
import org.json.JSONObject;

class CreateEventTask extends ApiTask {
    final SubmitEventClickListener parent;

    CreateEventTask(SubmitEventClickListener pParent, Activity activity, ApiEndpoint api,
            JSONObject params, String message) {
        super(activity, api, params, message);

        this.parent = pParent;
    }

    @Override
    protected void onSuccess(ApiEndpoint api, JSONObject params, JSONObject response) {
        try {
            // getInt throws if "result" is missing or not numeric; the catch then logs an empty
            // message, and no id is set and no page opens.
            int eventId = response.getInt("result");
            final Action callback = new CreateEventSuccessCallback(this);

            Log.i("活动id", "" + eventId);
            parent.activity.event.setId(eventId);

            EventDetailActivity.shareLayoutPending = true;
            UpdateUserEventStep4Activity.app.setNeedRefresh(true);

            AppUtils.openEventDetail(eventId, parent.activity, callback);
            AppUtils.showToast("活动创建成功！");
        } catch (JSONException e) {
            ErrorLogger.logError(AppConfig.logTag, "");
        }
    }
}
