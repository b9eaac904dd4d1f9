package com.welrefen.android.common;

import android.app.Activity;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.Tweet;

import org.json.JSONException;
import org.json.JSONObject;

class UgcTopicOpenTask extends ApiTask {
    private final Activity activity22;

    UgcTopicOpenTask(Activity activity, ApiEndpoint endpoint, JSONObject params, String progressDialogMsg, Activity activity22) {
        super(activity, endpoint, params, progressDialogMsg);
        // activity22 is the one used for navigation, kept separate from the activity given to
        // ApiTask.
        this.activity22 = activity22;
    }

    @Override
    protected void onSuccess(ApiEndpoint endpoint, JSONObject requestParams, JSONObject rspBody) {
        try {
            Tweet tweet = Tweet.fromJson(rspBody.getJSONObject("result"));
            // Type 0 opens the topic screen; any other type opens the event screen for the tweet's
            // event id.
            if (tweet.getTweetType() == 0) {
                AppUtils.openTopicDetail(tweet, activity22, true);
            } else {
                AppUtils.openEventDetailDirect(tweet.getEventId(), activity22);
            }
        } catch (JSONException e) {
            // A missing or malformed result is only logged, and no screen opens.
            ErrorLogger.logError(AppConfig.logTag, "JSONException in openUGCTopicDetail, msg: " + e.getMessage());
        }
    }
}
