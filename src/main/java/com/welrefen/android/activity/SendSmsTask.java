/*
 * Handles the first-step send-SMS reply. Status 102 gets a dialog whose action opens login with
 * the phone. Status 303 gets a plain dialog quoting the number, and any other status gets nothing,
 * since super is not called. On success it stamps the send time and opens the second registration
 * step with phone and password as extras.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import java.util.HashMap;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONObject;

class SendSmsTask extends ApiTask {
    final SendSmsClickListener2 listener;
    private final String phone;
    private final String password;

    SendSmsTask(SendSmsClickListener2 listener, Activity activity, ApiEndpoint endpoint, JSONObject postObj, Dialog loadingDialog, boolean cancelable, String phone, String password) {
        super(activity, endpoint, postObj, loadingDialog, cancelable);
        this.listener = listener;
        this.phone = phone;
        this.password = password;
    }

    @Override
    protected void onPositiveStatus(ApiEndpoint endpoint, JSONObject postObj, int status, String message, String errorCode) {
        if (status == 102) {
            // The phone shown is the one captured at construction, which is the number actually
            // sent, not the field's current text.
            AppUtils.showOneButtonDialog(this.listener.activity, new LoginRedirectCallback(this, this.phone), "\u51fa\u9519\u4e86", "\u624b\u673a\u53f7\u7801" + this.phone + "\u5df2\u7ecf\u6ce8\u518c\uff0c\u8bf7\u9009\u62e9\u767b\u5f55\u529f\u80fd\u3002", "\u53bb\u767b\u5f55", false);
        } else if (status == 303) {
            AppUtils.showDialog(this.listener.activity, "\u51fa\u9519\u4e86", "\u62b1\u6b49\uff0c\u4f60\u8f93\u5165\u7684\u624b\u673a\u53f7\u7801" + this.phone + "\u4e0d\u5141\u8bb8\u88ab\u6ce8\u518c\u4e3a\u4f1a\u5458\uff0c\u8be6\u60c5\u8bf7\u54a8\u8be2\u6709\u7ea6\u5ba2\u670d020-00000000\u3002", "\u77e5\u9053\u4e86", true);
        }
    }

    @Override
    protected void onSuccess(ApiEndpoint endpoint, JSONObject postObj, JSONObject resultObj) {
        // The send time is recorded before navigating away.
        RegisterStep1Activity.app.setLastSmsTime(System.currentTimeMillis());
        HashMap extras = new HashMap();
        // The keys "phone" and "pass" are the same ones later registration steps use when passing
        // these values along.
        extras.put("phone", this.phone);
        extras.put("pass", this.password);
        AppUtils.openActivityWithExtras(this.listener.activity, RegisterStep2Activity.class, extras);
    }
}
