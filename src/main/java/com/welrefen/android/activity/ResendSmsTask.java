/*
 * On a successful resend it records the send time in the app state, posts a delayed what-0 message
 * to the step's CountdownHandler and shows a toast. Failures are left entirely to ApiTask.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONObject;

class ResendSmsTask extends ApiTask{
    final ResendSmsClickListener listener;

    ResendSmsTask(ResendSmsClickListener listener,Activity activity, ApiEndpoint endpoint, JSONObject postObj, Dialog loadingDialog, boolean cancelable) {
        super(activity, endpoint, postObj, loadingDialog, cancelable);
        this.listener=listener;
    }

    @Override
    protected void onSuccess(ApiEndpoint endpoint, JSONObject postObj, JSONObject resultObj) {
        RegisterStep2Activity.app.setLastSmsTime(System.currentTimeMillis());

        // The first countdown tick comes 1000 ms after success. What 0 is the only message
        // CountdownHandler reacts to.
        listener.activity.countdownHandler.sendEmptyMessageDelayed(0, 1000L);

        AppUtils.showToast("\u9a8c\u8bc1\u7801\u5df2\u6210\u529f\u53d1\u9001\uff01");
    }
}
