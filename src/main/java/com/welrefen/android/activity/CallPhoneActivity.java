/*
 * Offers up to three phone numbers from the "tels" array extra and calls the one tapped. Rows
 * beyond the number of entries are hidden, and any entries after the third are not shown.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.widget.ShareActivity;

public class CallPhoneActivity extends ShareActivity {
	
	/**
	 * ACTION_CALL places the call directly and needs the CALL_PHONE permission, unlike
	 * ACTION_DIAL.
	 */
	void callNumber(String number){
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + number));
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
	    setContentView(R.layout.activity_call_phone);
	    
	    // get telephone numbers
	    String[] tels = getIntent().getStringArrayExtra("tels");
	    View layout_2 = findViewById(R.id.layout_2);
	    View layout_3 = findViewById(R.id.layout_3);
	    TextView tv1 = (TextView) findViewById(R.id.phone_1);
	    TextView tv2 = (TextView) findViewById(R.id.phone_2);
	    TextView tv3 = (TextView) findViewById(R.id.phone_3);
	    // finishActivity does not return from onCreate, so the listener setup below still runs.
	    if(tels.length == 0){
	    	this.finishActivity();
	    }
	    else if(tels.length == 1){
	    	tv1.setText(tels[0]);
	    	layout_2.setVisibility(View.GONE);
	    	layout_3.setVisibility(View.GONE);
	    }
	    else if(tels.length == 2){
	    	tv1.setText(tels[0]);
	    	tv2.setText(tels[1]);
	    	layout_3.setVisibility(View.GONE);
	    }
	    else{
	    	tv1.setText(tels[0]);
	    	tv2.setText(tels[1]);
	    	tv3.setText(tels[2]);
	    }
	    
	    // set listener
	    CallPhoneClickListener listener = new CallPhoneClickListener(this);
	    tv1.setOnClickListener(listener);
	    tv2.setOnClickListener(listener);
	    tv3.setOnClickListener(listener);
	}
}
