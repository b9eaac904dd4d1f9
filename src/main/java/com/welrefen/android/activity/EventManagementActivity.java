/*
 * Shows the title of the event held by the application object and wires three buttons to listeners
 * built with this activity. finishWithClose ends the screen with RESULT_OK and an extra named
 * close set to true.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.model.Event;
import com.welrefen.android.widget.ShareActivity;

public class EventManagementActivity extends ShareActivity {
	
	Event event;
	private TextView saveButton;
	private TextView editButton;
	private TextView removeButton;
	
	final void finishWithClose() {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("close", true);
		setResult(RESULT_OK, returnIntent);
		finishActivity();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_management);
		// The application must already hold an event, because its title is read right away.
		event = app.getEvent();
		TextView titleView = (TextView) findViewById(R.id.eventTitle);
		saveButton = (TextView) findViewById(R.id.saveButton);
		editButton = (TextView) findViewById(R.id.editButton);
		removeButton = (TextView) findViewById(R.id.removeButton);
		titleView.setText(event.getTitle());
		saveButton.setOnClickListener(new EditEventClickListener(this));
		editButton.setOnClickListener(new DeleteEventClickListener(this));
		removeButton.setOnClickListener(new VisitorListClickListener(this));
		
	}/* onCreate() */
}
