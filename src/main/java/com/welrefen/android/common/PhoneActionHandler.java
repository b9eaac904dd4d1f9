/*
 * Places a call by starting an ACTION_CALL intent whose data is s parsed as a URI, launched from
 * the given activity.
 */
package com.welrefen.android.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PhoneActionHandler implements LinkHandler {

	@Override
	public void handle(Activity a, String s) {
		  Intent phoneIt = new Intent(Intent.ACTION_CALL);   
		  phoneIt.setData(Uri.parse(s));           
		  a.startActivity(phoneIt);
	}

}
