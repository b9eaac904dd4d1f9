/*
 * Lets the user draw a nine-point lock pattern as a ticket-check gesture; the prompt asks for a
 * path through exactly five points. A listener built with this activity receives completed
 * patterns. returnCode sends a code back under the "code" extra with RESULT_OK and finishes.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.util.BeepManager;
import com.welrefen.android.widget.ShareActivity;
import com.way.locus.LocusPassWordView;

public class InputNinePointActivity extends ShareActivity {

	LocusPassWordView passwordView;
	
	void returnCode(String code) {
		Intent data = new Intent();
		data.putExtra("code", code);
		this.setResult(RESULT_OK, data);
    	finishActivity();
	}
	
	BeepManager helper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_lock_password);
		helper = new BeepManager(this, true, true);
		TextView prompt = (TextView) findViewById(R.id.titleText);
		prompt.setText("设置验票手势");
		((TextView) findViewById(R.id.prompt)).setText("请恰好经过5个点");
		passwordView = (LocusPassWordView) findViewById(R.id.mLocusPassWordView);
		passwordView.setOnCompleteListener(new NinePointPasswordListener(this));
	}
	
	@Override
	protected void onDestroy() {
		// Releases the BeepManager created in onCreate before the superclass tears down the
		// activity.
		helper.release();
	    super.onDestroy();
	}

}
