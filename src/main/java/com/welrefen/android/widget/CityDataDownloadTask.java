/*
 * Background task that downloads city data from a URL into a named file in a cache directory and,
 * on success, shows a toast on the main thread.
 */
package com.welrefen.android.widget;

import android.os.AsyncTask;
import android.util.Log;

import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.util.FileUtils;

import java.io.File;

class CityDataDownloadTask extends AsyncTask {

	final ShareActivity activity;

	private String cityDataUrl;
	private File cacheDir;
	private String fileName; 
	
	public CityDataDownloadTask(ShareActivity activity, String cityDataUrl, File cacheDir, String fileName) {
		this.activity = activity;
		
		this.cityDataUrl = cityDataUrl;		
		this.cacheDir = cacheDir;
		this.fileName = fileName;
	}
	

	/**
	 * Success means only that FileUtils.downloadFile returned a non-null file; a null file returns
	 * false and no toast is shown.
	 */
	protected Boolean downloadCityData(Void... params) {
		File file = FileUtils.downloadFile(this.cityDataUrl, this.cacheDir, this.fileName);
		
		if(file != null) {
			Log.d(AppConfig.logTag, "City data file has been updated!");
			return true;
		} else {
			return false;
		}
			
	}

	
	protected void showUpdateToast(Boolean result) {
		if(result) {
			AppUtils.showToast("城市数据已更新至最新版本！");
		}
		
	}
	
	

	/**
	 * Called with no arguments, so the Void varargs arrive empty. The Boolean result travels as
	 * Object and is cast back in onPostExecute.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return downloadCityData();
	}

	@Override
	protected void onPostExecute(Object result) {
		showUpdateToast((Boolean)result);
		
	}

}
