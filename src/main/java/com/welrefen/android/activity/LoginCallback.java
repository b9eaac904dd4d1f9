/*
 * Receives the login response for a request started by LoginClickListener. Known failure statuses
 * become dialogs on the login activity; a success stores the parsed Member2, with the typed phone
 * attached, and the session token on the app, then opens MainActivity and finishes the login
 * screen. onFinished re-enables the login button that the click handler disabled.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.Member2;

class LoginCallback extends ApiTask {

    LoginCallback(LoginClickListener owner, Activity activity, ApiEndpoint api, JSONObject params, Dialog dialog,
            boolean cancelable, String phone) {
        super(activity, api, params, dialog, cancelable);
        this.owner = owner;
        this.phone = phone;
    }

    final LoginClickListener owner;

    /**
     * Phone number as entered on the login form; set onto the parsed member after fromJson.
     */
    private final String phone;

    @Override
    protected void onPositiveStatus(ApiEndpoint api, JSONObject params, int status, String title, String message) {
        switch (status) {
        case 104:
            AppUtils.showDialog(owner.activity, "抱歉", "该账号已禁用，若有疑问请咨询：000-00000000", "知道了", true);
            break;
        case 105:
            AppUtils.showDialog(owner.activity, "抱歉", "访问过于频繁，请过一会儿再重试。", "知道了", true);
            break;
        case 107:
            AppUtils.showDialog(owner.activity, "抱歉", "你的用户账号不存在。", "知道了", true);
            break;
        case 109:
            // Wrong credentials: besides the dialog, the password field is cleared so the user
            // retypes it; the other listed statuses leave the inputs as they are.
            AppUtils.showDialog(owner.activity, "抱歉", "手机号或者密码不正确。", "重试", true);
            owner.activity.passwordInput.setText("");
            break;
        default:
            break;
        }
    }

    @Override
    protected void onSuccess(ApiEndpoint api, JSONObject params, JSONObject json) {
        try {
            // get member
            JSONObject body = json.getJSONObject("result");
            Member2 member = Member2.fromJson(body);
            member.setPhone(phone);

            // add member to app
            LoginActivity.app.setMember(member);
            // A missing "token" throws here after the member is already set, so the app holds a
            // member without a token and the user stays on the login screen; the error is only
            // logged.
            String token = body.getString("token");
            LoginActivity.app.setToken(token);

            // redirect user to main activity
            AppUtils.showToast("登录成功！");
            AppUtils.openActivity(owner.activity, MainActivity.class);
            owner.activity.finish();
        } catch (JSONException e) {
            ErrorLogger.logError(AppConfig.logTag,
                    "JSONException in LoginActivity when login, msg: " + e.getMessage());
        }
    }

    @Override
    protected void onFinished(ApiEndpoint api, JSONObject params, JSONObject json) {
        owner.activity.loginButton.setEnabled(true);
    }
}
