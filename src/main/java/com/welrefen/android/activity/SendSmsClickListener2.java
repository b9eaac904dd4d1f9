/*
 * Starts registration by requesting an SMS code. A 60-second cooldown since the last send is
 * enforced first. Then phone, password and confirmation are validated in that order, and only then
 * is the phone posted to the send-SMS endpoint. SendSmsTask receives the phone and password to
 * pass on to the next step.
 */
package com.welrefen.android.activity;

import android.app.Dialog;
import android.view.View;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONException;
import org.json.JSONObject;

class SendSmsClickListener2 implements View.OnClickListener {
    final RegisterStep1Activity activity;

    SendSmsClickListener2(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.applyDefaultColors(activity.nextButton);

        // avoid sending too many sms requests.
        long timeSinceLastRequest = (System.currentTimeMillis() - RegisterStep1Activity.app.getLastSendSmsCodeTime()) / 1000L;
        if (timeSinceLastRequest < 60L) {
            // Example: with 12 seconds elapsed, the toast reports 60 - 12 = 48 seconds left.
            AppUtils.showToast("\u8fd8\u6709" + (60L - timeSinceLastRequest) + "\u79d2\u624d\u80fd\u91cd\u65b0\u8bf7\u6c42\u53d1\u9001\u77ed\u4fe1\u9a8c\u8bc1\u7801");
        } else {
            String phone = activity.phoneInput.getText().toString().trim();
            String pass = activity.passwordInput.getText().toString().trim();
            String confirmPass = activity.confirmInput.getText().toString().trim();

            // Only the first failing check is reported. The password must be non-empty after
            // trimming and equal to the trimmed confirmation.
            if (phone.length() != 11 || !phone.startsWith("1")) {
                AppUtils.showToast("\u8bf7\u8f93\u5165\u5408\u6cd5\u7684\u624b\u673a\u53f7");
            } else if (pass.length() == 0) {
                AppUtils.showToast("\u8bf7\u8bbe\u7f6e\u4e00\u4e2a\u767b\u9646\u5bc6\u7801");
            } else if (!pass.equals(confirmPass)) {
                AppUtils.showToast("\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4");
            } else {
                JSONObject json = new JSONObject();
                try {
                    json.put("phone", phone);
                    // The password is not part of this request; it travels to the next step only
                    // through SendSmsTask.
                    json.put("checkPwdFirst", false);
                } catch (JSONException ex) {
                }

                Dialog d = AppUtils.showLoadingDialog(activity, "", "\u6b63\u5728\u8bf7\u6c42\u670d\u52a1\u5668\u53d1\u9001\u77ed\u4fe1\u9a8c\u8bc1\u7801...", false);
                new SendSmsTask(this, this.activity, ApiEndpoint.MEMBER_SEND_SMS, json, d, false, phone, pass).execute();
            }
        }
    }
}
