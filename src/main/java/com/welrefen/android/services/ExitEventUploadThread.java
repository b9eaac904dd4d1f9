/*
 * Reports how long the app ran as a single QUIT_APP event, then stops the service. The elapsed
 * time is the current time minus the start time held by the service's app field. A start time of 0
 * or less skips the upload. Stopping the service on every path triggers its onDestroy.
 */
package com.welrefen.android.services;

import android.util.Log;

import com.welrefen.android.common.ApiException;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.TrackingAction;
import com.welrefen.android.util.DateUtils;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExitEventUploadThread extends Thread {
	final ExitUploadService exitService;
	ExitUploadService service;

	public ExitEventUploadThread(ExitUploadService theService, ExitUploadService theServ) {
		super();
		this.exitService = theService;
		this.service = theServ;
	}

	@Override
	public void run() {
		if (exitService.app.getAppStartTime() > 0) {
			long currentTime = System.currentTimeMillis();
			long timeUsed = currentTime - exitService.app.getAppStartTime();

			Log.d(AppConfig.logTag, "app.getAppStartTime() = " + exitService.app.getAppStartTime() + ", timeUsed = " + timeUsed + "ms, trying to upload to server.");

			JSONObject params = new JSONObject();
			try {
				params.put("deviceId", exitService.app.getDeviceUuid());

				JSONArray jsonOpEventsArray = new JSONArray();

				JSONObject quitApp = new JSONObject();
				// The event id is the enum's ordinal, so reordering TrackingAction changes the id
				// sent.
				quitApp.put("opEventId", TrackingAction.QUIT_APP.ordinal());
				quitApp.put("opEventName", TrackingAction.QUIT_APP.getDescription());
				// For example, a start time of 1000 and a current time of 126000 give "125000ms".
				quitApp.put("desc", timeUsed + "ms");
				quitApp.put("opTime", DateUtils.formatDefault(new Date()));
				jsonOpEventsArray.put(quitApp);

				params.put("actions", jsonOpEventsArray);
				AppUtils.requestMethod(ApiEndpoint.UPLOAD_OP_EVENT, params, ApiEndpoint.UPLOAD_OP_EVENT.getProtocol());
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ApiException e) {
				e.printStackTrace();
			} finally {
				Log.i(AppConfig.logTag, "finally is done");
				// Runs after success or after either exception, so the service is stopped in each
				// case.
				service.stopSelf();
			}
		} else {
			service.stopSelf();
		}
	}

}
