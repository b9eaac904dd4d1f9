/*
 * Uploads one image in the background and reports the resulting URLs or an error text on the main
 * thread. doUpload copies the image at the URI into a jpg file in the cache directory, posts it
 * with the member id, device id and requested sizes to the picture service, and returns the
 * picUrls array only for a status 0 reply. Each failure leaves a user-facing tip in errorTip and
 * returns null; handleResult then cancels the dialog and calls onError with that tip or onUploaded
 * with the array.
 */
package com.welrefen.android.common;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.welrefen.android.Tonight;
import com.welrefen.android.util.FileUtils;
import com.welrefen.android.util.HttpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ImageUploadTask extends AsyncTask {

	private static Tonight app = Tonight.instance;
	
	private Activity activity;
	private Uri imageUri;
	private JSONArray sizes;
	private Dialog progressDialog;
	private String errorTip;
	private String uploadResponse;
	
	public ImageUploadTask(Activity activity, Uri imageUri, JSONArray sizes, Dialog progressDialog){
		this.activity = activity;
		this.imageUri = imageUri;
		this.sizes = sizes;
		this.progressDialog = progressDialog;
	}
	
	
	/**
	 * After implementation, please pay attention to the error handling.
	 * @param imageUrls
	 */
	protected abstract void onUploaded(JSONArray imageUrls);
	
	protected abstract void onError(String errorTip);
	
	protected JSONArray doUpload(Void... params){
		try {
			File tmp = FileUtils.copyUriToFile(app.getCacheDir(), "jpg", activity.getContentResolver(), imageUri);
			Map<String,String> formData = new HashMap<String,String>();
			// Without a logged-in member the form still sends memberId 0.
			if(app.getMember() != null){
				formData.put("memberId", "" + app.getMember().getMemberId());
			}else{
				formData.put("memberId", "0");
			}
			formData.put("deviceId", app.getDeviceUuid());
			formData.put("sizes", sizes.toString());
			uploadResponse = HttpUtils.postFile(formData, "picFile", tmp, app.getServerEnv().getPicServiceUrl());
			Log.d(AppConfig.logTag, "Got uploading img response: " + uploadResponse);
			final JSONObject result = new JSONObject(uploadResponse);
			final int status = result.getInt("status");
			if(status == 0){
				return result.getJSONArray("picUrls");//finish async job and handlre result in main thread
			}else{
				// A non-zero status uses the server's tips or a default text; if message is also
				// missing, getString throws and the data-format tip replaces it.
				errorTip = result.optString("tips", "上传图片出错了...");
				String message = result.getString("message");
				ErrorLogger.logError(AppConfig.logTag, "Error status returned from server in UploadImgTask.doInBackground, status = " + status + ", message: " + message);
			}
		} catch (FileNotFoundException e) {
			errorTip = "需要安装SD卡才能上传图片...";
			ErrorLogger.logError(AppConfig.logTag, "FileNotFoundException in UploadImgTask.doInBackground, msg: " + e.getMessage());
		} catch (IOException e){
			errorTip = "网络不给力啊...";
			ErrorLogger.logError(AppConfig.logTag, "IOException in UploadImgTask.doInBackground, msg: " + e.getMessage());
		} catch (JSONException e){
			errorTip = "数据格式错误...";
			ErrorLogger.logError(AppConfig.logTag, "JSONException in UploadImgTask.doInBackground, msg: " + e.getMessage());
		}
		return null;
	}

	protected void handleResult(JSONArray imageUrlArray){
		if(progressDialog != null){
			progressDialog.cancel();
		}
		if(imageUrlArray == null){
			onError(errorTip);
		}else{
			onUploaded(imageUrlArray);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return doUpload();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleResult((JSONArray)result);
	}
	
}
