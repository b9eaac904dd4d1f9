/*
 * Requests a recommendation from the settings screen and opens RecommendorActivity with the reply.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class RecommendTask extends ApiTask {

    final SettingActivity settingActivity;

    RecommendTask(final SettingActivity settingActivity,
                         final Activity activity,
                         final ApiEndpoint endpoint,
                         final JSONObject req,
                         final Dialog progressDialog,
                         final boolean signed) {
        super(activity, endpoint, req, progressDialog, signed);
        // settingActivity is the context used to open the next screen, apart from the activity
        // ApiTask receives.
        this.settingActivity = settingActivity;
    }

    @Override
    protected void onSuccess(ApiEndpoint endpoint, JSONObject req, JSONObject result) {
        // optJSONObject returns null when "result" is missing or not an object, so a bad reply
        // still opens the screen, with no extras.
        JSONObject data = result.optJSONObject("result");
        HashMap<String, String> extras = new HashMap<String, String>();
        if (data != null) {
            // The object is passed as a JSON string, since the extras map holds only strings.
            extras.put("result", data.toString());
        }
        AppUtils.openActivityWithExtras(settingActivity,
                                               RecommendorActivity.class,
                                               extras);
    }

}
