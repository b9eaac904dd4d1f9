/*
 * Handles a tap on one category option: it resets that option's colors, reads the EventCategory
 * stored in its tag, returns it to the caller with RESULT_OK and closes the picker.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.EventCategory;

class CatagoryPickedClickListener implements View.OnClickListener {

	final CatagoryPickerActivity owner;

	CatagoryPickedClickListener(CatagoryPickerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.applyDefaultColors((TextView) v);
		// The tag is set by CatagoryPickerActivity; a view without an EventCategory tag fails here
		// or at name().
		EventCategory category = (EventCategory) v.getTag();
		Intent ret = new Intent();
		// The caller reads the constant name, not the label.
		ret.putExtra("catagory", category.name());
		owner.setResult(Activity.RESULT_OK, ret);
		AppUtils.finishWithTransition(owner);
	}
}
