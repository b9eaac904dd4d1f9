/*
 * Receives the result of uploading one photo, which yields two URLs: a thumbnail and an original.
 * It stores both paths on ObtainPhotoActivity, calls finishWithPhoto and shows a toast. Malformed
 * JSON or an upload error shows an error dialog with a retry button.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.util.Log;

import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.common.ImageUploadTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PhotoUploadCallback extends ImageUploadTask {

	final ObtainPhotoActivity activity;

	/**
	 * Constructor of PhotoUploadCallback.
	 * 
	 * @param activity
	 * @param callfrom
	 * @param imageUri
	 * @param keys
	 * @param dialog
	 */
	PhotoUploadCallback(ObtainPhotoActivity activity, Activity callfrom, Uri imageUri, JSONArray keys, Dialog dialog) {
		super(callfrom, imageUri, keys, dialog);
		this.activity = activity;
	}

	@Override
	protected void onUploaded(JSONArray urlArray) {
		JSONObject jsonUrlt;
		try {
			// Fewer than two entries, or a missing id or url, throws JSONException and ends in the
			// format error dialog.
			JSONObject jsonUrlo = urlArray.getJSONObject(0);
			jsonUrlt = urlArray.getJSONObject(1);
			// If the first entry has id 0 it is the original and the second is the thumbnail;
			// otherwise the first is the thumbnail. For example, [{id:0,url:A},{id:1,url:B}] gives
			// originalPath A and thumbPath B.
			if (jsonUrlo.getInt("id") == 0) {
				activity.thumbPath = jsonUrlt.getString("url");
				activity.originalPath = jsonUrlo.getString("url");
				Log.i("URLt", activity.thumbPath);
				Log.i("URLo", activity.originalPath);
			} else {
				activity.thumbPath = jsonUrlo.getString("url");
				activity.originalPath = jsonUrlt.getString("url");
			}
			// Both paths are assigned before finishWithPhoto runs, so the activity has them when
			// it finishes.
			activity.finishWithPhoto();
			AppUtils.showToast("上传成功！");
		} catch (JSONException e) {
			ErrorLogger.logError(AppConfig.logTag, "JSONException in UploadImgTask.callOnSuccessful, msg: " + e.getMessage());
			AppUtils.showDialog(activity, "出错了", "数据格式错误。", "返回重试", true);
		}
	}

	@Override
	protected void onError(String msg) {
		AppUtils.showDialog(activity, "出错了", msg, "返回重试", true);
	}
}
