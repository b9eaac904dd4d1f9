package com.welrefen.android.common;

import android.app.Activity;
import android.app.Dialog;

import com.welrefen.android.activity.OthersDetailActivity;
import com.welrefen.android.model.ApiEndpoint;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class MemberDetailTask extends ApiTask{
    private final Activity activity23;

    MemberDetailTask(Activity activity, ApiEndpoint endpoint, JSONObject params, Dialog progressDialog, boolean interruptable, Activity activity23) {
        super(activity, endpoint, params, progressDialog, interruptable);
        this.activity23 = activity23;
    }

    @Override
    protected void onSuccess(ApiEndpoint endpoint, JSONObject requestParams, JSONObject rspBody) {
        try {
            // The id is read back from the request params, so callers must send targetMemberId. If
            // it is absent, the JSONException is logged and nothing opens.
            int targetMemberId = requestParams.getInt("targetMemberId");
            JSONObject memberDetail = rspBody.getJSONObject("result");
            HashMap extras = new HashMap();
            // Extras are all strings: the detail JSON is serialized and the id is turned into text
            // with +"".
            extras.put("result", memberDetail.toString());
            extras.put("targetMemberId", targetMemberId+"");
            AppUtils.openActivityWithExtras(activity23, OthersDetailActivity.class, extras);
        } catch (JSONException e) {
            ErrorLogger.logError(AppConfig.logTag, "JSONException in openMemberDetail, msg: " +
                    e.getMessage());
        }
    }
}
