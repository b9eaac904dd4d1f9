/*
 * Started service that sends the exit event on a background thread and ends the process once that
 * thread stops it. onBind returns null, so the service is only started, never bound. onDestroy
 * calls System.exit and then kills its own process.
 */
package com.welrefen.android.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.welrefen.android.Tonight;
import com.welrefen.android.common.AppConfig;

public class ExitUploadService extends Service {

	Tonight app = Tonight.instance;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.i("the exit service", "the exit service is create!");

		Thread exitThread = new ExitEventUploadThread(this, this);
		exitThread.start();
	}
	
	@Override
	public void onDestroy() {
		Log.i(AppConfig.logTag, "the exit service is destroy");
		System.exit(0);

		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

}
