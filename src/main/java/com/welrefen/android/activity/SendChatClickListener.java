/*
 * Sends the text typed in a chat session. The message is trimmed, wrapped with the partner's
 * member id in a JSON request and posted by SendChatTask, with a loading dialog shown while it
 * runs.
 */
package com.welrefen.android.activity;

import android.app.Dialog;
import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONException;
import org.json.JSONObject;

class SendChatClickListener implements View.OnClickListener {

    final SessionActivity activity;

    SendChatClickListener(final SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The pressed colours are set before the empty check, so the button responds even when
        // nothing is sent.
        activity.setBackground(view, R.drawable.blueColor, R.drawable.pressedBlue);
        String message = activity.inputBox.getText().toString().trim();
        // Empty or whitespace-only input sends nothing and shows no dialog; "  hi " is sent as
        // "hi".
        if (message.length() > 0) {
            JSONObject request = new JSONObject();
            try {
                request.put("memberId", activity.memberId);
                request.put("content", message);
            } catch (JSONException e) {
            }
            Dialog progressDialog = AppUtils.showLoadingDialog(activity,
                                                                              "",
                                                                              "发送中...",
                                                                              false);
            // The trimmed text goes to the task as well, so the local copy matches what was sent;
            // signed is false.
            new SendChatTask(this,
                                    activity,
                                    ApiEndpoint.CHAT_SEND_MSG,
                                    request,
                                    progressDialog,
                                    false,
                                    message).execute();
        }
    }

}
