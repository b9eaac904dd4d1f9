package com.welrefen.android.activity;

import android.app.Activity;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONObject;

class BlockedListLoadTask extends ApiTask {
    final BlockedListActivity activity21;
    
    BlockedListLoadTask(BlockedListActivity pActivity, Activity activity, ApiEndpoint api, JSONObject params,
                               String message) {
        super(activity, api, params, message);
        activity21 = pActivity;
    }

    @Override
    protected void onSuccess(ApiEndpoint api, JSONObject params, JSONObject response) {
        // optJSONArray gives null when "rows" is missing or not an array, so showBlockedList can
        // receive null.
        activity21.blockedList = response.optJSONArray("rows");
        activity21.showBlockedList();
    }
}
