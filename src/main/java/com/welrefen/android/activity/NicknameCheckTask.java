/*
 * Overrides two ApiTask hooks for the nickname-check reply. onPositiveStatus shows one error
 * dialog whatever the status value. onSuccess shows a toast and opens the fourth registration step
 * with phone, password, SMS code and nickname as extras.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import java.util.HashMap;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONObject;

class NicknameCheckTask extends ApiTask{
    final NicknameCheckClickListener listener;
    private final String nickname;

    NicknameCheckTask(NicknameCheckClickListener listener,Activity activity, ApiEndpoint endpoint, JSONObject postObj, Dialog loadingDialog, boolean cancelable, String nickname) {
        super(activity, endpoint, postObj, loadingDialog, cancelable);
        this.listener=listener;
        this.nickname=nickname;
    }

    @Override
    protected void onPositiveStatus(ApiEndpoint endpoint, JSONObject postObj, int status, String message, String errorCode) {
        // No status check and no super call here: every status delivered to this hook gets the
        // same dialog, unlike RecommendorSetTask, which branches on status.
        AppUtils.showDialog(listener.activity, "\u51fa\u9519\u4e86", "\u540d\u5b57\u5df2\u7ecf\u88ab\u5360\u7528\u4e86\uff0c\u8bf7\u53e6\u9009\u4e00\u4e2a\u3002", "\u77e5\u9053\u4e86", true);
    }

    @Override
    protected void onSuccess(ApiEndpoint endpoint, JSONObject postObj, JSONObject resultObj) {
        AppUtils.showToast("\u540d\u5b57\u53ef\u7528\uff01");

        // Phone, password and SMS code are read from the current screen's fields. The nickname
        // comes from the value captured at click time.
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("phone", listener.activity.phone);
        extras.put("pass", listener.activity.password);
        extras.put("smsCode", listener.activity.smsCode);
        extras.put("nickname", nickname);
        AppUtils.openActivityWithExtras(listener.activity, RegisterStep4Activity.class, extras);
    }
}
