/*
 * Recolors the tapped text between gray and light blue. It then opens the user agreement address
 * held in the app state through AppUtils.openWebPage, with a fixed title.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.widget.TextView;

import com.welrefen.android.common.AppUtils;

class UserAgreementClickListener implements View.OnClickListener {
    final RegisterStep3Activity activity;

    UserAgreementClickListener(RegisterStep3Activity activity){
        this.activity=activity;
    }

    public void onClick(View v) {
        // The cast requires this listener to be attached to a TextView.
        TextView view = (TextView) v;
        activity.setTextColor(view, RegisterStep3Activity.COLOR_GRAY.getColor(), RegisterStep3Activity.COLOR_LIGHT_BLUE.getColor());
        AppUtils.openWebPage(activity, "\u7528\u6237\u534f\u8bae", RegisterStep3Activity.app.getContractUrl());
    }
}
