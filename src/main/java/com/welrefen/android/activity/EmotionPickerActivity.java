/*
 * Offers five relation statuses as tappable labels. It returns the chosen status's label to the
 * caller under the key "emotion" with RESULT_OK, then closes with the app's transition.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.RelationStatus;
import com.welrefen.android.widget.ShareActivity;

public class EmotionPickerActivity extends ShareActivity implements
		OnClickListener {

	private TextView[] emotionViews = new TextView[5];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emotion_picker);

		emotionViews[0] = (TextView) findViewById(R.id.feelingStatusText1);
		emotionViews[1] = (TextView) findViewById(R.id.feelingStatusText2);
		emotionViews[2] = (TextView) findViewById(R.id.feelingStatusText3);
		emotionViews[3] = (TextView) findViewById(R.id.feelingStatusText4);
		emotionViews[4] = (TextView) findViewById(R.id.feelingStatusText5);

		// Maps the first five RelationStatus constants, in declaration order, onto the five views.
		// The constant goes into the tag so onClick can read it back without matching the shown
		// text.
		for (int i = 0; i < 5; i++) {
			emotionViews[i].setText(RelationStatus.values()[i].getLabel());
			emotionViews[i].setTag(RelationStatus.values()[i]);
			emotionViews[i].setOnClickListener(this);

		}

	}

	@Override
	public void onClick(View v) {
		applyDefaultColors((TextView) v);
		// The tag set in onCreate tells which status was tapped.
		RelationStatus emotionEnum = (RelationStatus) v.getTag();
		Intent returnIntent = new Intent();
		returnIntent.putExtra("emotion", emotionEnum.getLabel());
		EmotionPickerActivity.this.setResult(Activity.RESULT_OK, returnIntent);

		AppUtils.finishWithTransition(EmotionPickerActivity.this);
	}

}
