/*
 * Starts the camera app to take a photo. It first inserts an empty JPEG entry into the external
 * image store and passes its Uri as the output target, so the camera writes the picture there. The
 * Uri is kept in the activity's pickedUri for reading when the result arrives under request code
 * 1.
 */
package com.welrefen.android.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.welrefen.android.common.AppUtils;

class CapturePhotoClickListener implements View.OnClickListener {
	final ObtainPhotoActivity activity;

	CapturePhotoClickListener(final ObtainPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		final ContentValues values = new ContentValues(3);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "tmpPhoto");
		values.put(MediaStore.Images.Media.DESCRIPTION, "Taken by Nightcam");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

		// If the insert throws, for example with no external storage, a toast asks for an SD card
		// and the camera is not started.
		try{
			activity.pickedUri = activity.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}catch(Exception e){
			AppUtils.showToast("拍照前请先安装SD卡...");
			return;
		}

		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.pickedUri);
		activity.startActivityForResult(intent, 1);
	}
}
