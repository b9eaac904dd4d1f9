package com.welrefen.android.activity;

import android.view.View;

class DateTimePickerClickListener implements View.OnClickListener {
	
	final DateTimePickerActivity activity;
	DateTimePickerClickListener(DateTimePickerActivity activity){this.activity=activity;} 
	@Override
	public void onClick(View v) {
		// setTime runs before finishWithDate, so the reload sees the value just set.
		activity.setTime(activity.confirmView);
		activity.finishWithDate();
	}

}
