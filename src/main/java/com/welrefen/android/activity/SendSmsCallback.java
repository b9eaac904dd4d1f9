/*
 * Handles the reply to the SMS verification-code request from the login screen. Three statuses get
 * custom handling: a disabled account shows a dialog and clears the password, and an unregistered
 * or to-be-upgraded number offers the registration dialog with the phone. On success the send time
 * is recorded on the app and ResetPassActivity opens with the phone as an extra.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import java.util.HashMap;

import org.json.JSONObject;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

class SendSmsCallback extends ApiTask {

    SendSmsCallback(SendSmsClickListener owner, Activity activity, ApiEndpoint api, JSONObject params, Dialog dialog,
            boolean cancelable, String phone) {
        super(activity, api, params, dialog, cancelable);
        this.owner = owner;
        this.phone = phone;
    }

    final SendSmsClickListener owner;

    private final String phone;

    /*
     * (non-Javadoc)
     * @see com.welrefen.android.common.ApiTask#onPositiveStatus(com.welrefen.android.model.ApiEndpoint,
     * org.json.JSONObject, int, java.lang.String, java.lang.String)
     */
    @Override
    protected void onPositiveStatus(ApiEndpoint api, JSONObject params, int status, String title, String message) {
        switch (status) {
        case 104:
            AppUtils.showDialog(owner.activity, "出错了", "该账号已禁用，若有疑问请咨询：000-00000000", "知道了", true);
            owner.activity.passwordInput.setText("");
            break;
        case 107:
            // Both 107 and 110 reuse showRegisterDialog with the same phone, differing only in the
            // message.
            LoginActivity.showRegisterDialog(owner.activity, phone, "该手机号还没有注册，请选择【注册】流程。");
            break;
        case 110:
            // user needs to be upgraded
            LoginActivity.showRegisterDialog(owner.activity, phone, "你的账号需要升级，请选择【注册】流程补充你的信息，给你带来不便敬请谅解。");
            break;
        default:
            break;
        }
    }

    @Override
    protected void onSuccess(ApiEndpoint api, JSONObject params, JSONObject json) {
        // store the attempt timestamp
        LoginActivity.app.setLastSmsTime(System.currentTimeMillis());
        // redirect to next page
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("phone", phone);
        AppUtils.openActivityWithExtras(owner.activity, ResetPassActivity.class, extras);
    }
}
