/*
 * Reads the new photo's id from the reply's "result". It wraps that id in a PayloadInfo with
 * enabled false, the field string as iconUrl and the value string as label. The entry goes onto
 * MyDetailActivity's photo list, and then the grid is rebuilt and laid out again.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.PayloadInfo;

/**
 * {@link ApiTask} for {@link MyDetailActivity} that adds a new photo entry
 */
class ImageAddTask extends ApiTask {

    ImageAddTask(MyDetailActivity activity, Activity context, ApiEndpoint api, JSONObject params, Dialog dialog, boolean cancelable, String field, String value) {
        super(context, api, params, dialog, cancelable);
        this.activity = activity;
        this.field = field;
        this.value = value;
    }

    final MyDetailActivity activity;

    private final String field;

    private final String value;

    @Override
    protected void onSuccess(ApiEndpoint api, JSONObject params, JSONObject json) {
        // get photo ID at first and add it to the activity
        try {
            // A missing or non-integer "result" throws JSONException, so nothing is appended and
            // only the network toast shows.
            int photoId = json.getInt("result");
            PayloadInfo pi = new PayloadInfo();
            pi.level = photoId;
            pi.enabled = false;
            pi.iconUrl = field;
            pi.label = value;
            // appendPhoto must run before buildPhotos, or the rebuilt grid would not contain the
            // new entry.
            activity.appendPhoto(pi);

            // re-create photo grid view and adjust its height
            activity.buildPhotos();
            activity.container.requestLayout();
        } catch (JSONException e) {
            ErrorLogger.logError(AppConfig.logTag, "JSONException in MeDetailActivity.onActivityResult, msg: "
                    + e.getMessage());
            AppUtils.showToast("你的网络不给力啊，请再试试...");
        }
    }
}
