/*
 * Interprets the set-recommender reply. onPositiveStatus always runs the ApiTask default handling
 * first. For statuses 201 and 203 it then shows a dialog whose action clears the phone input for a
 * retry, and for 202 one that leaves the screen. On success it hides the skip view, disables the
 * phone field and replaces the summary text.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONObject;

class RecommendorSetTask extends ApiTask{
    final RecommendorSetClickListener listener;

    RecommendorSetTask(RecommendorSetClickListener listener,Activity activity, ApiEndpoint endpoint, JSONObject postObj, Dialog loadingDialog, boolean cancelable) {
        super(activity, endpoint, postObj, loadingDialog, cancelable);
        this.listener=listener;
    }

    @Override
    protected void onPositiveStatus(ApiEndpoint endpoint, JSONObject postObj, int status, String message, String errorCode) {
        // Base handling runs for every status, including the three handled below, and before their
        // dialogs are shown.
        super.onPositiveStatus(endpoint, postObj, status, message, errorCode);
        if(status==201){
            // ClearPhoneInputCallback (201) and RetryPhoneInputCallback (203) have identical
            // bodies: both empty and focus the phone input.
            AppUtils.showOneButtonDialog(listener.activity, new ClearPhoneInputCallback(this), "\u51fa\u9519\u4e86", "\u4f60\u6240\u8bbe\u7f6e\u7684\u624b\u673a\u53f7\u7801\u8fd8\u6ca1\u6709\u6ce8\u518c\u6210\u4e3a\u3010\u6709\u7ea6\u3011\u7684\u7528\u6237\u54e6\u3002", "\u91cd\u8bd5", false);
        }
        else if(status==202){
            // Status 202 gets ReturnToPreviousCallback, which closes the screen through
            // finishActivity instead of offering another try.
            AppUtils.showOneButtonDialog(listener.activity, new ReturnToPreviousCallback(this), "\u51fa\u9519\u4e86", "\u4f60\u5df2\u7ecf\u8bbe\u7f6e\u8fc7\u63a8\u8350\u4eba\u4e86\u54e6\u3002", "\u8fd4\u56de\u4e0a\u4e00\u9875", false);
        }
        else if(status==203){
            AppUtils.showOneButtonDialog(listener.activity, new RetryPhoneInputCallback(this), "\u51fa\u9519\u4e86", "\u4e0d\u80fd\u5c06\u81ea\u5df1\u8bbe\u7f6e\u4e3a\u63a8\u8350\u4eba\u3002", "\u91cd\u8bd5", false);
        }
    }

    @Override
    protected void onSuccess(ApiEndpoint endpoint, JSONObject postObj, JSONObject resultObj) {
        AppUtils.showToast("\u8bbe\u7f6e\u6210\u529f\uff01");
        // INVISIBLE keeps the skip view's layout space, so the rest of the screen does not shift.
        listener.activity.skipView.setVisibility(View.INVISIBLE);
        listener.activity.phoneInput.setEnabled(false);
        listener.activity.summaryView.setText("\u4f60\u5df2\u6210\u529f\u8bbe\u7f6e\u63a8\u8350\u4eba\u3002\u6211\u4eec\u8ba4\u4e3ata\u4e00\u5b9a\u662f\u4e2a\u5f88\u597d\u7684\u670b\u53cb\uff0c\u591a\u8bf7ta\u5403\u996d\uff0c\u5531\u6b4c\u5427...");
    }
}
