/*
 * Validates step 2 of event editing and, only when every check passes, writes start, end, venue
 * name, address and phone to the shared event and opens step 3. Checks run in order and stop at
 * the first failure with a toast, so a failed check writes nothing.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.util.DateUtils;

import java.text.ParseException;
import java.util.Date;

class Step2NextClickListener implements View.OnClickListener {
    final UpdateUserEventStep2Activity activity;

    Step2NextClickListener(UpdateUserEventStep2Activity pActivity) {
        this.activity = pActivity;
    }

    public void onClick(View view) {
        activity.applyDefaultColors(activity.submitButton);
        String val = activity.startText.getText().toString().trim();
        Date start = null;
        try {
            // The field holds minutes only, so ":00" is appended as seconds; a failed parse,
            // including on an empty field, is reported as an unset time.
            start = DateUtils.parseDate(val + ":00");
        } catch (ParseException e) {
            AppUtils.showToast("请设置活动的开始时间");
            return;
        }
        if (start.before(new Date())) {
            AppUtils.showToast("活动的开始时间必须在当前时间之后");
            return;
        }
        val = activity.endText.getText().toString().trim();
        Date end = null;
        try {
            end = DateUtils.parseDate(val + ":00");
        } catch (ParseException e) {
            AppUtils.showToast("请设置活动的结束时间");
            return;
        }
        // An end equal to the start passes, since before is strict.
        if (end.before(start)) {
            AppUtils.showToast("活动的结束时间必须开始时间之后");
            return;
        } else if (end.after(DateUtils.nextDay(start))) {
            AppUtils.showToast("活动的持续时间必须在24小时之内");
            return;
        }

        // val is reused here for the venue name, and setVenueName below receives this value.
        val = activity.nameInput.getText().toString().trim();
        if (val.length() == 0) {
            AppUtils.showToast("活动的场地名称不能为空");
            return;
        }
        String addr = activity.addressInput.getText().toString().trim();
        if (addr.length() == 0) {
            AppUtils.showToast("活动的地址和交通信息不能为空");
            return;
        }

        String phone = activity.phoneInput.getText().toString().trim();
        if (phone.length() == 0) {
            AppUtils.showToast("请至少设置一个咨询电话");
            return;
        }
        activity.event.setBeginTime(start);
        activity.event.setEndTime(end);
        activity.event.setVenueName(val);
        activity.event.setVenueAddress(addr);
        activity.event.setTel(phone);

        activity.openActivity(UpdateUserEventStep3Activity.class);
    }
}
