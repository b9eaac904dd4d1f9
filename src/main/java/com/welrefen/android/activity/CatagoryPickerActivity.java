package com.welrefen.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.model.EventCategory;
import com.welrefen.android.widget.ShareActivity;

/**
 * Offers every EventCategory. The picked one is returned to the caller under "catagory" as its
 * constant name, which the caller turns back with EventCategory.valueOf.
 */
public class CatagoryPickerActivity extends ShareActivity {

	/**
	 * Ten slots, matched one-to-one in order with the ten EventCategory values.
	 */
	private TextView[] optionViews = new TextView[10];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.catagory_picker);
		optionViews[0] = (TextView) findViewById(R.id.option1);
		optionViews[1] = (TextView) findViewById(R.id.option2);
		optionViews[2] = (TextView) findViewById(R.id.option3);
		optionViews[3] = (TextView) findViewById(R.id.option4);
		optionViews[4] = (TextView) findViewById(R.id.option5);
		optionViews[5] = (TextView) findViewById(R.id.option6);
		optionViews[6] = (TextView) findViewById(R.id.option7);
		optionViews[7] = (TextView) findViewById(R.id.option8);
		optionViews[8] = (TextView) findViewById(R.id.option9);
		optionViews[9] = (TextView) findViewById(R.id.option10);

		CatagoryPickedClickListener clickListener = new CatagoryPickedClickListener(this);
		// The tag holds the enum so the listener can read it back.
		for (int i = 0; i < 10; i++) {
			optionViews[i].setText(EventCategory.values()[i].getLabel());
			optionViews[i].setTag(EventCategory.values()[i]);
			optionViews[i].setOnClickListener(clickListener);
		}
	}
}
