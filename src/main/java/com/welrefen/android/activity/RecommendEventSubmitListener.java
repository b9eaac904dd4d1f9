/*
 * Validates the event recommendation form, then submits it. The description must be at least 30
 * characters and a category must be chosen, checked in that order, before anything is sent. The
 * description, category id, current city id and the second input are then posted to the
 * event-provide endpoint, and EventProvideTask handles the reply.
 */
package com.welrefen.android.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendEventSubmitListener implements View.OnClickListener{
    final RecommendEventActivity activity;

    RecommendEventSubmitListener(RecommendEventActivity activity){
        this.activity=activity;
    }

    public void onClick(View v) {
        // The cast requires this listener to be attached to a TextView; any other view type throws
        // ClassCastException.
        TextView view = (TextView) v;
        activity.applyDefaultColors(view);

        String title = activity.titleInput.getText().toString().trim();
        String reason = activity.reasonInput.getText().toString().trim();

        // A 29-character description is rejected with a toast, while 30 or more passes. The reason
        // text is never length-checked.
        if(title.length()<30){
            AppUtils.showToast("\u6d3b\u52a8\u7b80\u4ecb\u8fc7\u77ed");
        }
        else{
            if(null==activity.selectedCategory){
                AppUtils.showToast("\u8bf7\u7ed9\u6d3b\u52a8\u9009\u62e9\u4e00\u4e2a\u7c7b\u522b");
            }
            else{
                JSONObject json = new JSONObject();
                try {
                    // Key strings are sent exactly as written, and the reason input goes out under
                    // "tel"; changing a key changes the request the server receives.
                    json.put("categroy", activity.selectedCategory.getId());
                    json.put("description", title);
                    json.put("cityId", RecommendEventActivity.app.getCurrentCity().getCityId());
                    json.put("tel", reason);
                } catch (JSONException ex) {
                }

                Dialog d = AppUtils.showLoadingDialog(activity, "", "\u6b63\u5728\u63d0\u4ea4...", false);
                new EventProvideTask(this, activity, ApiEndpoint.EVENT_PROVIDE, json, d, false).execute();
            }
        }
    }
}
