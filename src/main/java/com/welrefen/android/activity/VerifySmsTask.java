/*
 * Handles the SMS-code check reply. A success response still carries a boolean "result": true
 * opens the third registration step with phone, password and code as extras. False shows the same
 * error dialog that onPositiveStatus shows for status 101. Other statuses do nothing because super
 * is not called.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import java.util.HashMap;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONException;
import org.json.JSONObject;

class VerifySmsTask extends ApiTask{
    final VerifySmsClickListener listener;
    private final String smsCode;

    VerifySmsTask(VerifySmsClickListener listener,Activity activity, ApiEndpoint endpoint, JSONObject postObj, Dialog loadingDialog, boolean cancelable,String smsCode) {
        super(activity, endpoint, postObj, loadingDialog, cancelable);
        this.listener=listener;
        this.smsCode=smsCode;
    }

    @Override
    protected void onPositiveStatus(ApiEndpoint endpoint, JSONObject postObj, int status, String message, String errorCode) {
        if (status==101){
            AppUtils.showDialog(listener.activity, "\u51fa\u9519\u4e86", "\u9a8c\u8bc1\u7801\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u8bd5\u3002", "\u77e5\u9053\u4e86", true);
        }
    }

    @Override
    protected void onSuccess(ApiEndpoint endpoint, JSONObject postObj, JSONObject resultObj) {
        try{
            // getBoolean throws JSONException when "result" is missing or cannot be read as a
            // boolean, so neither branch runs and the failure is only logged.
            if(resultObj.getBoolean("result")){
                AppUtils.showToast("\u9a8c\u8bc1\u6210\u529f\uff01");
                HashMap<String, String> extras = new HashMap<String, String>();
                extras.put("phone", listener.activity.phone);
                extras.put("pass", listener.activity.password);
                // The code captured at click time is forwarded, matching what the server just
                // checked rather than the field's current text.
                extras.put("smsCode", smsCode);
                AppUtils.openActivityWithExtras(listener.activity, RegisterStep3Activity.class, extras);
            }
            else{
                AppUtils.showDialog(listener.activity, "\u51fa\u9519\u4e86", "\u9a8c\u8bc1\u7801\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u8bd5\u3002", "\u77e5\u9053\u4e86", true);
            }
        }
        catch(JSONException e){
            ErrorLogger.logError(AppConfig.logTag, "JSONException in RegisterStep2Activity.tvNext.setOnClickListener, msg: " + e.getMessage());
        }
    }
}
