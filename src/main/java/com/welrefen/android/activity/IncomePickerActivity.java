/*
 * Shows one option per Income value and returns the tapped option's label under the "income" extra
 * with RESULT_OK. The activity is the click listener for all six views. Each view's tag holds its
 * Income constant, which is how onClick knows the choice.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.model.Income;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.widget.ShareActivity;

public class IncomePickerActivity extends ShareActivity implements View.OnClickListener {
	
	private TextView[] optionViews = new TextView[6];
	
	@Override
	public void onClick(View view) {
		applyDefaultColors((TextView) view);
		Income income = (Income) view.getTag();
		// pass the selected income back to the calling activity
		Intent data = new Intent();
		data.putExtra("income", income.getLabel());
		this.setResult(RESULT_OK, data);
    	AppUtils.finishWithTransition(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.income_picker);
		optionViews[0] = (TextView) findViewById(R.id.option1);
		optionViews[1] = (TextView) findViewById(R.id.option2);
		optionViews[2] = (TextView) findViewById(R.id.option3);
		optionViews[3] = (TextView) findViewById(R.id.option4);
		optionViews[4] = (TextView) findViewById(R.id.option5);
		optionViews[5] = (TextView) findViewById(R.id.option6);
		
		// Fills the views by enum position, so Income needs at least six values; the first six are
		// shown in declaration order.
		for (int i = 0; i < 6; i++) {
			optionViews[i].setText(Income.values()[i].getLabel());
			optionViews[i].setTag(Income.values()[i]);
			optionViews[i].setOnClickListener(this);
		}
	}
}
