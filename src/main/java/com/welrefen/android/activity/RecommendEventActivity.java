/*
 * Form for recommending an event with a title, a category and a reason. The category comes from a
 * picker screen that returns with request code 3010, whose label is shown and kept in
 * selectedCategory. RecommendEventSubmitListener is attached to the submit button.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.model.EventCategory;
import com.welrefen.android.widget.ShareActivity;

public class RecommendEventActivity extends ShareActivity {
	private TextView submitButton;
	EditText titleInput;
	private TextView categoryView;
	EditText reasonInput;
	View categoryRow;
	/**
	 * Stays null until a category pick returns with RESULT_OK.
	 */
	EventCategory selectedCategory = null;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 3010) {
				// The extra key is spelled "catagory". Its value must be the exact name of an
				// EventCategory constant, or valueOf throws IllegalArgumentException.
				String catVal = data.getStringExtra("catagory");
				EventCategory category = EventCategory.valueOf(catVal);
				this.categoryView.setText(category.getLabel());
				selectedCategory = category;
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_event);
		this.submitButton = (TextView) findViewById(R.id.btn_submit);
		this.applyTouchColors(this.submitButton);
		this.submitButton.setOnClickListener(new RecommendEventSubmitListener(this));
		((TextView) findViewById(R.id.profile_nickname)).setText(app.getMember().getNickname());
		this.titleInput = (EditText) findViewById(R.id.input_event_title);
		this.categoryView = (TextView) findViewById(R.id.txt_event_category);
		this.reasonInput = (EditText) findViewById(R.id.input_recommend_reason);
		this.categoryRow = findViewById(R.id.row_event_choice);
		this.categoryRow.setOnClickListener(new CategoryPickClickListener(this));
	}

}
