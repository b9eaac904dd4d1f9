/*
 * Requests an SMS verification code for the phone typed on the login screen, limited to one
 * request per 60 seconds based on the time the app stores for the last code send. A valid phone is
 * posted with checkPwdFirst set, and SendSmsCallback handles the reply.
 */
package com.welrefen.android.activity;

import android.app.Dialog;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

class SendSmsClickListener implements View.OnClickListener {

    SendSmsClickListener(LoginActivity owner) {
        this.activity = owner;
    }

    final LoginActivity activity;

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        activity.setBackground(activity.registerButton, R.drawable.filterTextColor, R.drawable.blackColor);
        // handle resending SMS verification code
        // make sure 60 seconds pass before resending
        long secondsPassed = (System.currentTimeMillis() - LoginActivity.app.getLastSendSmsCodeTime()) / 1000;
        if (secondsPassed < 60) {
            AppUtils.showToast("还有" + (60 - secondsPassed) + "秒才能重新请求发送短信验证码");
        } else {
            // get input phone
            String phone = activity.phoneInput.getText().toString().trim();
            // Same phone rule as the login form: 11 characters after trimming, starting with 1;
            // anything else only shows a toast.
            if (phone.length() == 11 && phone.startsWith("1")) {
                // send request to get sms code
                JSONObject json = new JSONObject();
                try {
                    json.put("phone", phone);
                    json.put("checkPwdFirst", true);
                } catch (JSONException e) {
                    // SKIP
                }
                
                // invoke API
                Dialog dialog = AppUtils.showLoadingDialog(activity, "", "正在请求发送短信验证码...", false);
                SendSmsCallback task = new SendSmsCallback(this, activity, ApiEndpoint.MEMBER_SEND_SMS, json, dialog, false, phone);
                task.execute();
            } else {
                AppUtils.showToast("请先输入正确的手机号码");
            }
        }
    }
}
