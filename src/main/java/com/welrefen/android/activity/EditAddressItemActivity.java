package com.welrefen.android.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.model.MemberContact;
import com.welrefen.android.widget.ShareActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for one contact. The "item" intent extra, if present, is a JSON contact that prefills the
 * fields; with no extra a blank contact is edited.
 */
public class EditAddressItemActivity extends ShareActivity{
	
	
	EditText nameEdit;
	EditText phoneEdit;
	EditText regionEdit;
	EditText detailEdit;
	EditText remarkEdit;
	private TextView saveView;
	MemberContact addressItem;
	boolean modified=false;

	/**
	 * Shows the save button pressed; a refused save leaves it usable, and enableButton makes sure
	 * it is.
	 */
	void showButtonPressed(TextView button) {
		applyDefaultColors(button);
	}

	void enableButton() {
		saveView.setEnabled(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_item_edit);
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		regionEdit = (EditText) findViewById(R.id.regionEdit);
		detailEdit = (EditText) findViewById(R.id.detailEdit);
		remarkEdit = (EditText) findViewById(R.id.remarkEdit);
		saveView = (TextView) findViewById(R.id.headActionText);
		applyTouchColors(saveView);
		saveView.setOnClickListener(new EditAddressItemClickListener(this));
	}

	/**
	 * onStart runs each time the screen becomes visible; the fields and addressItem are filled
	 * from the intent only the first time, so later starts keep the user's edits.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (addressItem != null) {
			return;
		}
		String addressJson = getIntent().getStringExtra("item");
		if (addressJson != null) {
			try {
				addressItem = MemberContact.fromJson(new JSONObject(addressJson));
				nameEdit.setText(addressItem.getName());
				phoneEdit.setText(addressItem.getPhone());
				regionEdit.setText(addressItem.getAddress());

				// The detail and remark fields stay as laid out when the contact has no zip code
				// or email.
				if (addressItem.getZipCode() != null) {
					detailEdit.setText(addressItem.getZipCode());
				}
				if (addressItem.getEmail() != null) {
					remarkEdit.setText(addressItem.getEmail());
				}

			} catch (JSONException e) {
			}
		} else {
			addressItem = new MemberContact();
			addressItem.setContactsId(-1);
		}
		
		
	}
	

}
