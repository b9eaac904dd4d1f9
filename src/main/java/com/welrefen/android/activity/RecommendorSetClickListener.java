/*
 * Validates a recommender phone number and asks the server to set it. The number must be 11
 * characters, start with "1" and differ from the signed-in member's own phone. A valid number goes
 * to the set-recommender endpoint behind a loading dialog, and RecommendorSetTask interprets the
 * reply.
 */
package com.welrefen.android.activity;

import android.app.Dialog;
import android.view.View;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendorSetClickListener implements View.OnClickListener{
    final RecommendorActivity activity;

    RecommendorSetClickListener(RecommendorActivity activity){
        this.activity=activity;
    }

    public void onClick(View v) {
        activity.applyDefaultColors(activity.skipView);

        String phone = activity.phoneInput.getText().toString().trim();

        // Example: "13800000000" passes, while a 10-character number or one starting with "2" gets
        // the invalid-number toast. Characters after the first are not checked to be digits.
        if (phone.length()==11&&phone.startsWith("1")){
            // A self-referral is refused locally, without any request being sent.
            if(phone.equals(RecommendorActivity.app.getMember().getPhone())){
                AppUtils.showToast("\u4e0d\u80fd\u5c06\u81ea\u5df1\u8bbe\u7f6e\u4e3a\u63a8\u8350\u4eba");
            }
            else{
                JSONObject json = new JSONObject();
                try {
                    json.put("phone", phone);
                } catch (JSONException ex) {
                }

                Dialog d = AppUtils.showLoadingDialog(activity, "", "\u6b63\u5728\u8bbe\u7f6e\u63a8\u8350\u4eba...", false);
                new RecommendorSetTask(this, activity, ApiEndpoint.MEMBER_SET_RECOMMENDOR, json, d, false).execute();
            }
        }
        else{
            AppUtils.showToast("\u8bf7\u8f93\u5165\u5408\u6cd5\u7684\u624b\u673a\u53f7");
        }
    }
}
