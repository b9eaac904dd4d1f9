/*
 * Second step of editing the event from app.getEvent(). It shows start and end times, venue name,
 * phone and address, wires the two time rows to picker listeners, and wires the done button to
 * Step2NextClickListener. Picked times come back through onActivityResult by request code and are
 * written only into the two labels; the event object is not changed here.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.model.Event;
import com.welrefen.android.util.DateUtils;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.widget.ShareActivity;

public class UpdateUserEventStep2Activity extends ShareActivity {
	
	TextView startText;
	TextView endText;
	EditText nameInput;
	EditText phoneInput;
	EditText addressInput;
	TextView submitButton; 
	
	
	private View startRow;
	private View endRow;
	
	 
	 Event event;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 10000 updates the start label and 10001 updates the end label. Each result's date
		// and time extras are joined by one space.
		if(resultCode==RESULT_OK){
			if(requestCode==10000){
				String date=data.getStringExtra("date");
				String time=data.getStringExtra("time"); 
				startText .setText(date+" "+time);
			}else if(requestCode==10001){
				String date=data.getStringExtra("date");
				String time=data.getStringExtra("time"); 
				endText .setText(date+" "+time);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_user_event_step2);
		
		// Steps 3 and 4 also read the app.getEvent() object, so changes made to it carry between
		// steps.
		event=app.getEvent();
		startRow =findViewById(R.id.layout_update_user_event_step2_start_row ); 
		startText =(TextView) findViewById(R.id.layout_update_user_event_step2_start_text ); 
		endRow =findViewById(R.id.layout_update_user_event_step2_end_row );  
		endText =(TextView) findViewById(R.id.layout_update_user_event_step2_end_text );  
		nameInput =(EditText) findViewById(R.id.layout_update_user_event_step2_name_input );  
		phoneInput =(EditText) findViewById(R.id.layout_update_user_event_step2_phone_input );  
		addressInput =(EditText) findViewById(R.id.layout_update_user_event_step2_address_input );  
		
		submitButton =(TextView) findViewById(R.id.layout_nave_bar_done );
		applyTouchColors(submitButton);
		
		// A null time leaves the label as inflated. A set time is shown to the minute in
		// yyyy-MM-dd HH:mm form.
		if(event.getBeginTime()!=null){
			startText .setText(DateUtils.formatDate(event.getBeginTime(), "yyyy-MM-dd HH:mm"));
		}
		if(event.getEndTime()!=null){
			endText .setText(DateUtils.formatDate(event.getEndTime(), "yyyy-MM-dd HH:mm"));
		}
		// Empty or null venue fields leave the matching input as inflated rather than filling it
		// with an empty string.
		if(!TextWidthUtils.isEmptyOrNull(event.getVenueName())){
			nameInput .setText(event.getVenueName());
		}
		if(!TextWidthUtils.isEmptyOrNull(event.getTel())){
			phoneInput .setText(event.getTel());
		}
		if(!TextWidthUtils.isEmptyOrNull(event.getVenueAddress())){
			addressInput .setText(event.getVenueAddress());
		}
		
		startRow.setOnClickListener(new DateTimePickClickListener(this));
		endRow.setOnClickListener(new EndDatePickerClickListener(this));
		
		submitButton.setOnClickListener(new Step2NextClickListener(this));
		
	}
}
