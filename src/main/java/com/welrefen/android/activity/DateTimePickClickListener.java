/*
 * Opens DateTimePickerActivity for UpdateUserEventStep2Activity. The picker is seeded with the
 * date and time already in startText, or with defaults when the field doesn't hold a full value.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.util.DateUtils;

import java.util.Date;

class DateTimePickClickListener implements OnClickListener {

	final UpdateUserEventStep2Activity activity;
	
	DateTimePickClickListener(UpdateUserEventStep2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.viewPressed(v);
		String curDate;
		String curTime;
		String selectedDateTime = activity.startText.getText().toString().trim();
		Date today = DateUtils.nextDay(new Date());
		// A 16-character value is read as "yyyy-MM-dd HH:mm": characters 0–10 give the date and
		// 11–16 the time. Any other length, including empty, falls back to DateUtils.nextDay
		// applied to now, and 20:00.
		curDate = (selectedDateTime.length() == 16 ? selectedDateTime.substring(0, 10) : DateUtils.formatDate(today, "yyyy-MM-dd"));
		curTime = (selectedDateTime.length() == 16 ? selectedDateTime.substring(11, 16) : "20:00");
		Intent intent = new Intent(activity, DateTimePickerActivity.class);
		intent.putExtra("cmd", 2);
		intent.putExtra("date", curDate);
		intent.putExtra("time", curTime);
		// Request code 10000 identifies the picker's result when it returns; cmd is sent as 2.
		activity.startActivityForResult(intent, 10000);
		activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
	}

}
