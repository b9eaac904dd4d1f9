/*
 * Opens ObtainPhotoActivity for a result under request code 3003, sliding in from the top; the
 * outcome comes back to MyDetailActivity.onActivityResult with that code.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.welrefen.android.R;

class PhotoPickClickListener implements View.OnClickListener {
	final MyDetailActivity activity;
	
	PhotoPickClickListener(final MyDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View widget) {
		Intent intent = new Intent(this.activity, ObtainPhotoActivity.class);
		activity.startActivityForResult(intent, 3003);
		activity.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
	}
}
