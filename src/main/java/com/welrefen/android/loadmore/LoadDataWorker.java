/*
 * Background task that requests one page, parses it and posts the outcome to a LoadDataHandler.
 * The request uses the session's PageParams, and each parsed row is appended to the session's item
 * list. The message carries the status as what and the session as obj. Status 0 means success, -1
 * a server, request or JSON failure, and -2 an HTTP 401 or 403.
 */
package com.welrefen.android.loadmore;

import android.os.Message;
import android.util.Log;

import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ApiException;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.widget.PageParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LoadDataWorker implements Runnable {

	private LoadSession session;

	private LoadDataHandler handler;

	private int total;
	
	private PageParams adapter;

	public LoadDataWorker(LoadSession session, LoadDataHandler handler, PageParams adapter) {
		this.session = session;
		this.handler = handler;
		this.adapter = adapter;
	}

	/**
	 * Returns the item for one row, or null to drop that row.
	 */
	protected abstract Object parseItem(JSONObject element, PageParams params);

	@Override
	public void run() {
		int status = 0;
		String message = null;
		String response = null;

		try {
			response = AppUtils.requestMethod(session.getPagedData().getCallback(), session.getPagedData().toJson(), session.getPagedData().getCallback().getProtocol());
			JSONObject jObj = new JSONObject(response);
			status = jObj.getInt("status");

			if (status == 0) {
				total = jObj.getInt("total");
				// Set before the message is sent, because the handler reads it for its
				// no-more-data check.
				handler.setTotal(total);
				if (total > 0) {
					JSONArray rows = jObj.getJSONArray("rows");

					for (int i = 0; i < rows.length(); i++) {
						JSONObject element = rows.getJSONObject(i);

						Log.d(AppConfig.logTag, "Got the " + i + "th element from server: " + element.toString());

						Object object = parseItem(element, adapter);
						if (object != null)
							session.getItems().add(object);
					}
				}

			} else {
				message = jObj.getString("message");
				ErrorLogger.logError(AppConfig.logTag, "Wrong code received from server in LoadDataWorker, status: " + status + ", message: "
						+ message);
				// Any non-zero server status is collapsed to -1, so the handler shows the failed
				// footer.
				status = -1;
			}

		} catch (ApiException e) {

			status = -1;
			ErrorLogger.logError(AppConfig.logTag, "TNException in LoadDataWorker, errCode: " + e.getErrCode());

			// OnAuthFailed
			if (e.getErrCode() == 401 || e.getErrCode() == 403) {
				status = -2;
			}

		} catch (JSONException e) {
			status = -1;
			ErrorLogger.logError(AppConfig.logTag, "JSONException in LoadDataWorker, errMsg: " + e.getMessage());
		}

		Message msg = handler.obtainMessage(status, session);
		msg.setTarget(handler);
		handler.sendMessage(msg);

	}

}
