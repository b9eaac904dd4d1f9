package com.welrefen.android.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the gallery; the chosen image comes back under request code 1, like a camera shot.
 */
class PickPhotoClickListener implements View.OnClickListener {
	final ObtainPhotoActivity activity;

	PickPhotoClickListener(final ObtainPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 1);
	}
}
