/*
 * Downloads launch images for GetNextLaunchImgService and stops that service when done or when
 * there is no network. Each URL is fetched with GET and a 5 second connect timeout. Only a 200
 * response is decoded and written as a JPEG under the name toCacheFileName gives, which is the
 * name the service compares against existing files.
 */
package com.welrefen.android.services;

import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.welrefen.android.Tonight;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ErrorLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

class LaunchImageDownloadThread extends Thread {
	final GetNextLaunchImgService launchService;
	private ArrayList imageUrls = new ArrayList();
	private Service service;

	public LaunchImageDownloadThread(GetNextLaunchImgService launchService, Service serv, ArrayList imgUrls) {
		super();
		this.launchService = launchService;
		service = serv;
		imageUrls = imgUrls;
	}

	@Override
	public void run() {

		if (!Tonight.instance.isNetworkConnected()) {
			service.stopSelf();
			return;
		}

		// A failure on one URL is logged or printed, and the loop moves on to the next URL.
		for (int i = 0; i < imageUrls.size(); i++) {
			URL iconUrl = null;
			try {
				iconUrl = new URL((String) imageUrls.get(i));
				HttpURLConnection conn = (HttpURLConnection) iconUrl.openConnection();

				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				if (conn.getResponseCode() == 200) {
					InputStream inputStream = conn.getInputStream();

					Bitmap icon = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
					if (icon != null) {
						// For a URL path /img/abc/x.jpg, the file is named x.jpgabc in the image
						// directory.
						FileOutputStream out = new FileOutputStream(new File(Tonight.instance.getImgDir() + File.separator + launchService.toCacheFileName((String) imageUrls.get(i))));
						icon.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.close();
						Log.d(AppConfig.logTag, "Decoded Bitmap successfully for " + (String) imageUrls.get(i));
					} else {
						ErrorLogger.logError(AppConfig.logTag, "Decoded Bitmap failed in getBitmapFromServer for " + (String) imageUrls.get(i));
					}
					conn.disconnect();

				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		// Reached after the loop, also when the list is empty.
		service.stopSelf();
	}

}
