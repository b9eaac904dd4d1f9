/*
 * Opens ObtainPhotoActivity for a result from CreateGambitActivity when the bound view is tapped,
 * using a slide-from-bottom transition.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.welrefen.android.R;

class CreateGambitPhotoClickListener implements View.OnClickListener {
	final CreateGambitActivity activity;
	
	CreateGambitPhotoClickListener(CreateGambitActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ObtainPhotoActivity.class);
		// The picked result returns to CreateGambitActivity.onActivityResult with request code 0.
		activity.startActivityForResult(intent, 0);
		// This must come right after the start call so the custom animation applies to this
		// launch.
		activity.overridePendingTransition(R.anim.translate_enter_from_bottom, R.anim.translate_exit_to_bottom);
	}

}
