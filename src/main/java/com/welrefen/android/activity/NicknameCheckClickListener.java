/*
 * Validates the nickname typed on the third registration step. A name of acceptable length is
 * posted with the carried-over phone number to the nickname-check endpoint, behind a
 * non-cancelable loading dialog, and NicknameCheckTask handles the reply. Names that are too short
 * or too long only get a toast.
 */
package com.welrefen.android.activity;

import android.app.Dialog;
import android.view.View;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONException;
import org.json.JSONObject;

class NicknameCheckClickListener implements View.OnClickListener{
    final RegisterStep3Activity activity;

    NicknameCheckClickListener(RegisterStep3Activity activity){
        this.activity=activity;
    }

    public void onClick(View v) {
        activity.applyDefaultColors(activity.nextButton);

        String nickname = activity.nicknameInput.getText().toString().trim();

        // Trimmed lengths 2 to 15 are accepted: "ab" (2) passes, while "a" (1) or a 16-character
        // name gets the toast.
        if(nickname.length()>1&&nickname.length()<16){
            JSONObject json = new JSONObject();
            try {
                json.put("phone", activity.phone);
                json.put("nickname", nickname);
            } catch (JSONException ex) {
            }

            Dialog d = AppUtils.showLoadingDialog(activity, "", "\u6b63\u5728\u68c0\u67e5\u540d\u5b57\u662f\u5426\u53ef\u7528...", false);
            // The trimmed nickname is handed over separately, so the task forwards the checked
            // value even if the input field changes later.
            new NicknameCheckTask(this, activity, ApiEndpoint.MEMBER_CHK_NICKNAME, json, d, false, nickname).execute();
        }
        else{
            AppUtils.showToast("\u540d\u5b57\u9700\u8981\u57282-15\u4e2a\u5b57\u7b26\u4e4b\u95f4");
        }
    }
}
