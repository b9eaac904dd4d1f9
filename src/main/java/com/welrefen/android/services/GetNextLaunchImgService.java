package com.welrefen.android.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welrefen.android.Tonight;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNextLaunchImgService extends Service {

	/**
	 * Read when the service is constructed. If it is null, no cache sync is done and the download
	 * list stays empty.
	 */
	private JSONObject launchConfig = Tonight.instance.getSysConstants();
	private ArrayList newImageUrls = new ArrayList();
	private ArrayList cachedFileNames = new ArrayList();
	
	// cache file name is the last path segment followed by the one before it
	final String toCacheFileName(String originalName){
		String[] fileNameArray = originalName.split("/");
		String filename = fileNameArray[fileNameArray.length - 1] + fileNameArray[fileNameArray.length - 2];
		return filename;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		if (null != launchConfig) {
			
			File imageCacheDir = new File(Tonight.instance.getImgDir());

			if (!imageCacheDir.exists()) {
				imageCacheDir.mkdir();
			}
				
				if (null != imageCacheDir.listFiles()) {
					for (File f: imageCacheDir.listFiles()) {
						cachedFileNames.add(f.getName());
					}
				}
				
				
				try {
					JSONArray launchImgUrls = launchConfig.getJSONArray("welcomeImages");

					// An empty image list clears the cache; the download thread started below then
					// has nothing to fetch and stops the service.
					if (launchImgUrls.length() == 0) {
						//clean cache directory
						if (null != imageCacheDir.listFiles()) {
							for (File f : imageCacheDir.listFiles()) {
								f.delete();
							}
						}
						
					}
					
					ArrayList newlyFileNames = new ArrayList();
					
					for (int i = 0; i < launchImgUrls.length(); i++) {
						newlyFileNames.add(toCacheFileName(launchImgUrls.getString(i)));
						
						//add files that not in cache yet to newImageUrls
						String fileName = toCacheFileName(launchImgUrls.getString(i));
						// Only URLs whose cache file name is not already on disk are queued for
						// download.
						if (!cachedFileNames.contains(fileName)) {
							newImageUrls.add(launchImgUrls.getString(i));
						}
					}
					
					// remove cached files not in newlyFileNames
					for (String f: (ArrayList<String>)cachedFileNames) {
						// Cached files no longer named in the config are deleted.
						if (!newlyFileNames.contains(f)) {
							File deletedFile = new File(Tonight.instance.getImgDir() + File.separator + f);
							if (deletedFile.exists()){
								deletedFile.delete();
							}
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

		}

		// Also reached when launchConfig is null. The thread then downloads nothing and just stops
		// the service.
		Thread downloadThread = new LaunchImageDownloadThread(this, this, newImageUrls);
		downloadThread.start();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		
	}

}
