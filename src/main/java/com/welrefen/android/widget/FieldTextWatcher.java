package com.welrefen.android.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.welrefen.android.common.Action;

/**
 * Hands each change of an edit field's text to the field's action as its result.
 */
class FieldTextWatcher implements TextWatcher {

	final FormActivity activity;
	private final Action action;

	FieldTextWatcher(FormActivity activity, Action action) {
		super();
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		action.onResult(editable.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
