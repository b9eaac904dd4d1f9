/*
 * Checks the SMS code typed on the second registration step. When the trimmed code is exactly four
 * characters, it is posted with the carried-over phone to the SMS-check endpoint behind a loading
 * dialog; VerifySmsTask handles the reply and carries the code forward.
 */
package com.welrefen.android.activity;

import android.app.Dialog;
import android.view.View;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONException;
import org.json.JSONObject;

class VerifySmsClickListener implements View.OnClickListener{
    final RegisterStep2Activity activity;

    VerifySmsClickListener(RegisterStep2Activity activity){
        this.activity=activity;
    }

    public void onClick(View v) {
        activity.applyDefaultColors(activity.nextButton);

        String code = activity.codeInput.getText().toString().trim();

        // Only length is checked: "12a4" passes here and is left to the server, while "123" or
        // "12345" gets the toast.
        if(code.length()==4){
            JSONObject json=new JSONObject();
            try {
                json.put("phone",activity.phone);
                json.put("smsCode", code);
            } catch (JSONException e) {
            }

            Dialog d = AppUtils.showLoadingDialog(activity, "", "\u6b63\u5728\u9a8c\u8bc1...", false);
            new VerifySmsTask(this, activity, ApiEndpoint.MEMBER_CHK_SMSCODE, json, d, false, code).execute();
        }
        else{
            AppUtils.showToast("\u8bf7\u8f93\u51654\u4f4d\u6570\u5b57\u7684\u77ed\u4fe1\u9a8c\u8bc1\u7801");
        }
    }
}
