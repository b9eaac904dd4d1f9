/*
 * Requests a fresh SMS code from the second registration step. It restyles the resend button and
 * posts the phone carried over from step one, with checkPwdFirst false, to the send-SMS endpoint;
 * ResendSmsTask handles the reply. No cooldown or input check is made here, unlike
 * SendSmsClickListener2.
 */
package com.welrefen.android.activity;

import android.app.Dialog;
import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONException;
import org.json.JSONObject;

class ResendSmsClickListener implements View.OnClickListener{
    final RegisterStep2Activity activity;

    ResendSmsClickListener(RegisterStep2Activity activity){
        this.activity=activity;
    }

    public void onClick(View v) {
        activity.setBackground(activity.resendButton, R.drawable.button_green, R.drawable.button_green_p);

        JSONObject json = new JSONObject();
        try {
            json.put("phone", activity.phone);
            json.put("checkPwdFirst", false);
        } catch (JSONException ex) {
        }

        Dialog d = AppUtils.showLoadingDialog(activity, "", "\u6b63\u5728\u8bf7\u6c42\u670d\u52a1\u5668\u53d1\u9001\u77ed\u4fe1\u9a8c\u8bc1\u7801...", false);
        new ResendSmsTask(this, this.activity, ApiEndpoint.MEMBER_SEND_SMS, json, d, false).execute();
    }
}
