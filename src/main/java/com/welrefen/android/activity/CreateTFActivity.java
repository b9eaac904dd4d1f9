package com.welrefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.widget.ShareActivity;

/**
 * Form for one ticket type: name, price, amount and description. Opened empty to add a ticket, or
 * with the ticket's extras (name, price, amount, desc, uuid) to edit one. The values go back under
 * the same keys, with the uuid the screen was given.
 */
public class CreateTFActivity extends ShareActivity {

	EditText nameEdit;
	EditText priceEdit;
	EditText amountEdit;
	EditText descEdit;
	/**
	 * The uuid of the ticket being edited; null when adding a new one.
	 */
	private String uuid;

	/**
	 * Blocks repeated taps for a moment; the button comes back after a check fails.
	 */
	void disableButton(TextView button) {
		button.setEnabled(false);
		button.postDelayed(new EnableButtonRunnable(button), 500);
	}

	static void accessReturnResult(CreateTFActivity activity, String name, double price, int amount, String desc) {
		Intent data = new Intent();
		data.putExtra("name", name);
		data.putExtra("price", price);
		data.putExtra("amount", amount);
		data.putExtra("desc", desc);
		data.putExtra("uuid", activity.uuid);
		activity.setResult(RESULT_OK, data);
		AppUtils.finishWithTransition(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_ticket_factory);

		nameEdit = (EditText) findViewById(R.id.et_tf_name);
		priceEdit = (EditText) findViewById(R.id.et_tf_price);
		amountEdit = (EditText) findViewById(R.id.et_tf_amount);
		descEdit = (EditText) findViewById(R.id.et_tf_desc);

		// The keyboard stays hidden until the name field is touched.
		nameEdit.setInputType(InputType.TYPE_NULL);
		nameEdit.setOnTouchListener(new CreateTFTouchListener(this));

		Intent intent = getIntent();
		uuid = intent.getStringExtra("uuid");
		if (uuid != null) {
			nameEdit.setText(intent.getStringExtra("name"));
			priceEdit.setText(String.valueOf(intent.getDoubleExtra("price", 0)));
			amountEdit.setText(String.valueOf(intent.getIntExtra("amount", 0)));
			descEdit.setText(intent.getStringExtra("desc"));
		}

		TextView submitButton = (TextView) findViewById(R.id.tv_finish);
		applyTouchColors(submitButton);
		submitButton.setOnClickListener(new CreateTFClickListener(this));
	}
}
