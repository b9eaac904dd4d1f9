/*
 * Opens the picker with cmd 2 and request code 10001, so the returning end-time choice can be told
 * apart from other picks.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.util.DateUtils;

import java.util.Date;

/**
 * Opens the date-time picker from the end-time row, preset from the end field's text.
 */
class EndDatePickerClickListener implements View.OnClickListener {
    final UpdateUserEventStep2Activity activity;

    EndDatePickerClickListener(UpdateUserEventStep2Activity pActivity) {
        this.activity = pActivity;
    }

    public void onClick(View view) {
        activity.viewPressed(view);
        String endTime = activity.endText.getText().toString().trim();
        // Used only for the fallback date: the current time passed through DateUtils.nextDay.
        Date now = DateUtils.nextDay(new Date());
        Intent intent = new Intent(activity, DateTimePickerActivity.class);
        intent.putExtra("cmd", 2);
        // 设置显示的当前的日期和时间
        intent.putExtra("date", (endTime.length() == 16) ? endTime.substring(0, 10)
                : DateUtils.formatDate(now, "yyyy-MM-dd"));
        intent.putExtra("time", (endTime.length() == 16) ? endTime.substring(11, 16)
                : "23:00");

        activity.startActivityForResult(intent, 10001);
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.do_nothing);
    }
}
