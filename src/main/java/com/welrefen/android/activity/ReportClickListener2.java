/*
 * Opens the report screen for the chat partner. It resets the more button's colours and passes the
 * partner's id and nickname.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.common.AppUtils;

import java.util.HashMap;
import java.util.Map;

class ReportClickListener2 implements View.OnClickListener {

    final SessionActivity activity;

    ReportClickListener2(final SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.applyDefaultColors(activity.moreButton);
        HashMap<String, String> extra = new HashMap<String, String>();
        // The id is turned into a string because the extras map holds only strings; for 42 it
        // passes "42".
        extra.put("memberId", new StringBuilder().append(activity.memberId).toString());
        extra.put("nickname", activity.nickname);
        AppUtils.openActivityWithExtras(activity, ReportActivity.class, extra);
    }

}
