/*
 * Reacts to the server's success reply when one of the member's photos is set as avatar. It
 * enables that photo and disables the rest, passes the images and the avatar label to the app-wide
 * member, and redraws the photos. ApiTask sends the request, and this class only handles the
 * result.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.PayloadInfo;

import org.json.JSONObject;

class AvatarSetTask extends ApiTask{

	final MyDetailActivity activity;
	private final PayloadInfo photo;
	
	AvatarSetTask(final MyDetailActivity owner, final Activity context, 
			final ApiEndpoint endpoint, final JSONObject requestData,
			final Dialog progressDialog, final boolean ignoreError, final PayloadInfo photo) {
		super(context, endpoint, requestData, progressDialog, ignoreError);
		this.activity = owner;
		this.photo = photo;
	}

	@Override
	protected void onSuccess(final ApiEndpoint endpoint, final JSONObject requestData, 
			final JSONObject wrappedRsp) {					
		// The array from activity.member is changed in place and matched by level: a photo whose
		// level equals the chosen one is enabled, and every other photo is disabled.
		PayloadInfo[] images = activity.member.getImages();
		for(int i=0; i<images.length; i++){
			if(images[i].level == photo.level)
				images[i].enabled=true;
			else
				images[i].enabled=false;
		}
		
		MyDetailActivity.app.getMember().setImages(images);
		MyDetailActivity.app.getMember().setAvatar(photo.label);
		// buildPhotos rebuilds the photo views from the updated flags before the container is
		// asked to lay out again.
		activity.buildPhotos();
		activity.container.requestLayout();
		
		activity.finishOnBack = true;
		AppUtils.showToast("更新成功");
	}
}
