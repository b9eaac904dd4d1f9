/*
 * Sends the edited event to the update endpoint. On success it opens the detail page using the id
 * already on the event, with a callback that closes the edit steps, and shows a toast. Unlike
 * creation, it reads nothing from the response.
 */
package com.welrefen.android.activity;

import android.app.Activity;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONObject;

class UpdateEventTask extends ApiTask {
    final SubmitEventClickListener parent;

    UpdateEventTask(SubmitEventClickListener pParent, Activity activity, ApiEndpoint api,
            JSONObject params, String message) {
        super(activity, api, params, message);
        this.parent = pParent;
    }

    @Override
    protected void onSuccess(ApiEndpoint api, JSONObject params, JSONObject response) {
        final Action callback = new UpdateEventSuccessCallback(this);
        AppUtils.openEventDetail(parent.activity.event.getId(), parent.activity, callback);
        AppUtils.showToast("活动修改成功！");
    }

}
