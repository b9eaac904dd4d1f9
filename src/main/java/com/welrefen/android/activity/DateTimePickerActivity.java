package com.welrefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.util.DateUtils;
import com.welrefen.android.widget.ShareActivity;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date ("date" extra, "yyyy-MM-dd"), and with "cmd" 2 also a time ("time" extra, "HH:mm").
 * Both extras seed the pickers and come back under the same keys.
 */
public class DateTimePickerActivity extends ShareActivity {

	DatePicker datePicker;
	TimePicker timePicker;
	TextView confirmView;
	/**
	 * 2 picks a date and a time; any other value picks the date alone.
	 */
	private int cmd;
	private String date;
	private String time;

	/**
	 * Reads the pickers into date and time.
	 */
	void setTime(TextView view) {
		applyDefaultColors(view);
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		date = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
		time = DateUtils.formatDate(calendar.getTime(), "HH:mm");
	}

	/**
	 * Returns the values setTime read, the time only when cmd is 2.
	 */
	void finishWithDate() {
		Intent data = new Intent();
		data.putExtra("date", date);
		if (cmd == 2) {
			data.putExtra("time", time);
		}
		setResult(RESULT_OK, data);
		AppUtils.finishWithTransition(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_time_picker);

		cmd = getIntent().getIntExtra("cmd", 0);
		datePicker = (DatePicker) findViewById(R.id.datePicker);
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);
		confirmView = (TextView) findViewById(R.id.tv_confirm);

		// An empty or unreadable value leaves the pickers on the current date and time.
		String curDate = getIntent().getStringExtra("date");
		String curTime = getIntent().getStringExtra("time");
		Calendar calendar = Calendar.getInstance();
		try {
			Date d = DateUtils.parseDate(curTime == null ? curDate : curDate + " " + curTime + ":00");
			if (d != null) {
				calendar.setTime(d);
			}
		} catch (ParseException e) {
		}
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

		if (cmd != 2) {
			findViewById(R.id.tv_set_time_prompt).setVisibility(View.GONE);
			timePicker.setVisibility(View.GONE);
		}

		confirmView.setOnClickListener(new DateTimePickerClickListener(this));
	}
}
