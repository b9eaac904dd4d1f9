/*
 * Validates the phone and password on the login screen and starts a LoginCallback request. The
 * login button is disabled at the start of every click and re-enabled on each validation failure;
 * on the request path it stays disabled until LoginCallback.onFinished turns it back on.
 */
package com.welrefen.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.util.Md5Utils;

class LoginClickListener implements View.OnClickListener {

    LoginClickListener(LoginActivity owner) {
        this.activity = owner;
    }

    final LoginActivity activity;

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onClick(View v) {
        ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.loginButton.getWindowToken(), 0);
        activity.loginButton.setEnabled(false);
        // validate parameters
        String phone = activity.phoneInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString().trim();
        // After trimming, an 11-character string beginning with 1 passes, while a 10-character one
        // or one starting with another digit fails; the remaining characters are not checked to be
        // digits.
        if (phone.length() == 11 && phone.startsWith("1")) {
            if (password.length() == 0) {
                activity.loginButton.setEnabled(true);
                AppUtils.showToast("请输入登录密码");
            } else {
                // send request to login
                JSONObject json = new JSONObject();
                try {
                    json.put("phone", phone);
                    // The trimmed password goes out as the MD5 digest string from Md5Utils,
                    // lowercased.
                    json.put("password", Md5Utils.md5(password).toLowerCase());
                } catch (JSONException e) {
                    // SKIP
                }
                
                // invoke API
                Dialog dialog = AppUtils.showLoadingDialog(activity, "", "正在验证登录信息...", false);
                LoginCallback task = new LoginCallback(this, activity, ApiEndpoint.MEMBER_LOGIN, json, dialog, false, phone);
                task.execute();
            }
        } else {
            AppUtils.showToast("请填入正确的手机号码");
            activity.loginButton.setEnabled(true);
        }
    }
}
