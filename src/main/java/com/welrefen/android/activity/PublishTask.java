/*
 * Posts a new event comment. On success it empties the comment box, shows a toast and starts a
 * refresh of the comment list.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.request.EventCommentsRequest;

import org.json.JSONObject;

class PublishTask extends ApiTask {

    /**
     * The listener whose activity owns the comment box and the comment page request.
     */
    final CommentSubmitClickListener handler;

    PublishTask(final CommentSubmitClickListener handler,
                       final Activity activity,
                       final ApiEndpoint endpoint,
                       final JSONObject req,
                       final Dialog progressDialog,
                       final boolean signed) {
        // signed is handed to ApiTask unchanged.
        super(activity, endpoint, req, progressDialog, signed);
        this.handler = handler;
    }

    @Override
    protected void onSuccess(ApiEndpoint endpoint, JSONObject req, JSONObject result) {
        // Clears the box, sets the comment request to descending order, then refreshes.
        // getPageInfo() must return an EventCommentsRequest, or the cast throws.
        handler.activity.commentInput.setText("");
        ((EventCommentsRequest) handler.activity.getPageInfo()).setDesc(true);
        AppUtils.showToast("发表成功！");
        handler.activity.setRefreshing(true);
    }

}
