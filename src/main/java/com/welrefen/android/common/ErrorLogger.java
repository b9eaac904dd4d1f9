/*
 * Records user operations and errors for upload through queues held by the shared app object.
 * recordEvent and recordEventWithDetail build an OperationRecord and queue it as JSON; logError
 * writes to logcat, queues the message when error reporting is on, and appends a timestamped line
 * to error.log in the cache directory. Whenever something is queued, the uploader is started if it
 * is not already running.
 */
package com.welrefen.android.common;

import android.util.Log;

import com.welrefen.android.Tonight;
import com.welrefen.android.model.OperationRecord;
import com.welrefen.android.model.TrackingAction;
import com.welrefen.android.util.DateUtils;
import com.welrefen.android.util.FileUtils;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * For recording ALL the error to one file, and upload to server
 * 
 *
 */
public class ErrorLogger {
	
	private static File logFile;
	
	private static Tonight app = Tonight.instance;
	
	/**
	 * 用于标记用户操作
	 * @param data
	 */
	private static void recordOperation(OperationRecord data){
		// Nothing is queued without a member, a record and the upload-detail setting.
		if(app.getMember() != null && data != null && app.isUploadOperationDetail()){
			Log.i(AppConfig.logTag, "Mark the op and ready to upload to server: "+ data.getOwner().getDescription());
			if(!app.isUploaderRunning()){
				app.startUploader();
			}
			JSONObject tmp = new JSONObject();
			try {
				tmp.put("memberId", data.getCount());
				tmp.put("opEventId", data.getOwner().ordinal());
				tmp.put("opEventName", data.getOwner().getDescription());
				tmp.put("desc", data.getTitle());
				tmp.put("opTime", DateUtils.formatDefault(data.getCreatedDate()));
			} catch (JSONException e) {}
			app.getOpEventQueue().add(tmp);
		}
	}
	
	
	public static void recordEvent(TrackingAction actionEnum){
		recordEventWithDetail(actionEnum, null);
	}
	
	/**
	 * 用于标记用户操作
	 * @param actionEnum
	 * @param detail
	 */
	public static void recordEventWithDetail(TrackingAction actionEnum, String detail){
		OperationRecord data = new OperationRecord(actionEnum);
		// A null detail uses the action's own description as the title.
		if(detail == null){
			data.setTitle(actionEnum.getDescription());
		}else{
			data.setTitle(detail);
		}
		recordOperation(data);
	}
	
	public static void logError(String tag, String msg){
		Log.e(tag, msg);
		if(app.isErrorReportEnabled()){
			JSONObject jsonObj = new JSONObject();
    		try{
    			jsonObj.put("localTime", System.currentTimeMillis() + "");
    			jsonObj.put("detail", msg);
    		}catch (JSONException e) {}
    		app.getErrorLogQueue().add(jsonObj);
    		
			if(!app.isUploaderRunning()){
				app.startUploader();
			}
		}
		// The file handle is created once and reused; every call appends to it, whether or not
		// error reporting is on.
		if(logFile == null){
			logFile = new File(app.getCacheDirFile(), "error.log");
		}
		FileUtils.appendLine(DateUtils.formatDate(new Date(), "[MM/dd HH:mm:ss] ")+msg, logFile);
	}

}
