/*
 * Handles the logout button: colours it as pressed, then asks for confirmation in a prompt that
 * shows the bound phone number.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;

class LogoutClickListener implements View.OnClickListener {

    final SettingActivity activity;

    LogoutClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Changes the button's pressed colours before the dialog opens.
        activity.setBackground(view, R.drawable.redColor, R.drawable.pressedRed);
        String message = "当前账号绑定手机" + SettingActivity.app.getMember().getPhone() + "，确定退出登录吗？";
        // The logout happens only if the user confirms, through LogoutConfirmAction.
        Action yesAction = new LogoutConfirmAction(this);
        AppUtils.showPromptDialog(activity, yesAction, message);
    }

}
