/*
 * Lets the user pick a gender with two buttons, each wired to a listener built with this activity.
 * returnGender puts the chosen value under the "gender" extra, sets RESULT_OK and closes with the
 * app's finishing transition.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.widget.ShareActivity;

public class GenderPickerActivity extends ShareActivity {

	void returnGender(String gender) {
		Intent data = new Intent();
		data.putExtra("gender", gender);
		this.setResult(RESULT_OK, data);
		AppUtils.finishWithTransition(this);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gender_picker);
		
		TextView maleButton = (TextView) findViewById(R.id.maleButton);
		TextView femaleButton = (TextView) findViewById(R.id.femaleButton);
		
		maleButton.setOnClickListener(new MaleClickListener(this));
		femaleButton.setOnClickListener(new FemaleClickListener(this));
	}
}
