/*
 * Reacts to a successful photo delete. It builds a new image array without the deleted photo,
 * stores it on both the activity's member and the app-wide member, and redraws the photos.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.PayloadInfo;

import org.json.JSONObject;

class ImageDeleteTask extends ApiTask{

	final MyDetailActivity activity;
	private final PayloadInfo photo;

	ImageDeleteTask(final MyDetailActivity owner, final Activity context, 
			final ApiEndpoint endpoint, final JSONObject requestData,
			final Dialog progressDialog, final boolean ignoreError, final PayloadInfo photo) {
		super(context, endpoint, requestData, progressDialog, ignoreError);
		this.activity = owner;
		this.photo = photo;
	}

	@Override
	protected void onSuccess(final ApiEndpoint endpoint, final JSONObject requestData, 
			final JSONObject wrappedRsp) {					
		PayloadInfo[] images = activity.member.getImages();

		// Fewer than two images counts as a failure: a toast is shown and nothing is changed.
		if(images == null || images.length <2){
			AppUtils.showToast("删除失败");
			return;
		}

		// copy every photo except the deleted one
		PayloadInfo[] newImages = new PayloadInfo[images.length-1];
		// Once the photo with the deleted level has been passed, j runs one ahead of i. Example:
		// with levels 1, 2 and 3 and level 2 deleted, i=0 copies 1, then at i=1 j moves to 2 and 3
		// is copied. If the match is the last entry, the loop stops before reaching it.
		for(int i=0, j=0; i<newImages.length; j++, i++){
			if(images[j].level == photo.level) j++;
			newImages[i] = images[j];
		}

		activity.member.setImages(newImages);
		MyDetailActivity.app.getMember().setImages(newImages);
		activity.buildPhotos();
		activity.container.requestLayout();

		AppUtils.showToast("删除成功");
	}

}
