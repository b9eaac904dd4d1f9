/*
 * Runs one JSON API call off the main thread and routes the reply to hooks on the main thread.
 * doInBackground calls doRequest, which sends the shared params over the endpoint's protocol and
 * parses the reply, recording failures in errorCode and error instead of throwing. onPostExecute
 * hands the parsed object to handleResult, which cancels any progress dialog and dispatches to
 * onSuccess for status 0, to the positive or negative status hooks otherwise, or to the JSON or
 * API error hooks, then calls onFinished. The silent flag suppresses toasts and status dialogs.
 */
package com.welrefen.android.common;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.welrefen.android.Tonight;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.util.Protocol;
import com.welrefen.android.util.TextWidthUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiTask extends AsyncTask {

	
	private static final Tonight app = Tonight.instance;
	
	
	/**
	 * The activity which launched current task
	 */
	Activity activity;
	private ApiEndpoint request;
	private Protocol connectionType = Protocol.HTTP;
	private Dialog progressDialog;
	private JSONObject params;
	private String serverResponse;
	/**
	 * Set only by doRequest: -1 when the request threw ApiException (kept in error), -2 when the
	 * reply was not valid JSON; handleResult reads it only when the result is null.
	 */
	private int errorCode = 0;	// -1: api error, -2: json error
	private ApiException error;
	/**
	 * Becomes true only on a status 0 reply, just before onSuccess runs, so callers can tell a
	 * task that succeeded from one that merely finished.
	 */
	private boolean ended = false;
	
	
	private boolean silent = false;		//disable Toast
	
	
	public ApiTask(Activity activity, ApiEndpoint request, JSONObject params, Dialog dialog, boolean silent){
		this.activity = activity;
		this.request = request;
		this.connectionType = request.getProtocol();		
		this.progressDialog = dialog;
		this.silent = silent;
		// A null params becomes an empty object, so paraObj is never null in the hooks and their
		// log lines.
		this.params = new JSONObject();
		if(params != null){
			this.params = params;
		}
	}
	
	/**
	 * Always non-silent; a loading dialog is shown during construction only when dialogMsg is
	 * non-empty, and handleResult cancels it.
	 */
	public ApiTask(Activity activity, ApiEndpoint request, JSONObject params, String dialogMsg){
		this.activity = activity;
		this.request = request;
		this.connectionType = request.getProtocol();		
		if(dialogMsg != null && !dialogMsg.equals("")){
			this.progressDialog = AppUtils.showLoadingDialog(activity, "", dialogMsg, false);
		}
		this.silent = false;
		this.params = new JSONObject();
		if(params != null){
			this.params = params;
		}
	}
	

	public ApiTask(Activity activity, ApiEndpoint request, JSONObject params, String dialogMsg, boolean silent){
		this.activity = activity;
		this.request = request;
		this.connectionType = request.getProtocol();
		this.silent = silent;
		if(dialogMsg != null && !dialogMsg.equals("")){
			this.progressDialog = AppUtils.showLoadingDialog(activity, "", dialogMsg, false);
		}
		this.params = new JSONObject();
		if(params != null){
			this.params = params;
		}
	}
	
	/**
	 * 
	 * According to status code, we decide what kind of tip you should see
	 */
	private void handleStatusCode(int status){
		// -402 and -403 log the user out; the listed codes and -406 show an error dialog with the
		// status, -406 with a retry-later text; any other status does nothing here.
		switch (status) {
		case -403:
		case -402:
			app.logout();
			AppUtils.logout(activity);
			break;
		case -405:
		case -404:
		case -401:
		case -400:
		case -301:
		case -202:
		case -201:
		case -108:
		case -107:
		case -106:
		case -105:
		case -104:
		case -103:
		case -101:
			AppUtils.showErrorDialog(activity, status, "抱歉，服务器正在维护中...");
			break;
		case -406:
			AppUtils.showErrorDialog(activity, status, "抱歉，服务器正在维护中，请在5分钟后重试。");
			break;
		default:
			break;
		}
	}
	
	/**
	 * 显示与接口请求相关的提示信息。
	 * */
	private void showTip(String tip){
		if(!silent){
			AppUtils.showToast(tip);
		}
	}
	
	protected JSONObject doRequest(Void... params){
		try {
			// Runs on the background thread; these two failures become a null return plus
			// errorCode rather than an exception reaching onPostExecute.
			serverResponse = AppUtils.requestMethod(request, this.params, connectionType);
			return new JSONObject(serverResponse);
		} catch (ApiException e) {
			errorCode = -1;
			error = e;
		} catch (JSONException e) {
			errorCode = -2;
		}
		return null;
	}

	protected void onPositiveStatus(ApiEndpoint method, JSONObject paraObj, int status, String errMessage, String tips){
		Log.e(AppConfig.logTag, "Positive status returned from server, status = " + status + ", message: " + errMessage + ", tips: "+ tips + ", paraObj: " + paraObj.toString() +", server response: " + serverResponse);
		if(!TextWidthUtils.isEmptyOrNull(tips)) {
			showTip("[" + status + "]" + tips);
		}
	}
	
	protected void onNegativeStatus(ApiEndpoint method, JSONObject paraObj, int status, String errMessage, String tips){
		Log.e(AppConfig.logTag, "Negative status returned from server, status = " + status + ", message: " + errMessage + ", tips: "+ tips + ", paraObj: " + paraObj.toString() +", server response: " + serverResponse);
		if(!TextWidthUtils.isEmptyOrNull(tips)) {
			showTip("[" + status + "]" + tips);
		}
		if(!silent){
			handleStatusCode(status);
		}
	}
	
	protected void onJsonError(ApiEndpoint method, JSONObject paraObj, String serverResp){
		ErrorLogger.logError(AppConfig.logTag, "JSONException while invoke http method, method: "+ method.getPath() + ", paraObj: " + paraObj.toString() +", server response: "+ serverResp);
		showTip("服务器返回的数据格式有误...");
	}
	
	protected void onApiError(ApiEndpoint method, JSONObject paraObj, String serverResp, ApiException e){
		ErrorLogger.logError(AppConfig.logTag, "TNException while invoke http method, method: "+ method.getPath() + ", paraObj: " + paraObj.toString() +", server response: "+ serverResp + ", errMsg: " + e.getErrMsg() + ", errCode: " + e.getErrCode());
		// Codes 401 and 403 open a one-button dialog whose ReloginAction logs out; an ApiException
		// built from a message alone has code 0 and gets the network tip.
		if(e.getErrCode() == 401 || e.getErrCode() == 403){
			ReloginAction action = new ReloginAction(this);
			AppUtils.showOneButtonDialog(activity, action, "出错了", "你的账号已在别处登录，请注意保护个人的账户信息安全，如需协助，请致电我们010-55550100" , "重新登录", false);
		}else{
			showTip("你的网络好像不给力啊...");
		}
	}
	
	/**
	 * Subclass needs to implement this to handle successful case.
	 * @param method
	 * @param paraObj
	 * @param result
	 */
	protected abstract void onSuccess(ApiEndpoint method, JSONObject paraObj, JSONObject result);
	
	/**
	 * The request has been finished. No matter the status.
	 * @param method
	 * @param paraObj
	 * @param result
	 */
	protected void onFinished(ApiEndpoint method, JSONObject paraObj, JSONObject result) {}
	
	/**
	 * Server has responded. A hook called before the result is handled.
	 * @param method
	 * @param paraObj
	 * @param result
	 */
	protected void onResponse(ApiEndpoint method, JSONObject paraObj, JSONObject result){}
	
	protected void handleResult(JSONObject result){
		// onResponse sees the raw, possibly null, result before the dialog is cancelled or any
		// outcome hook runs.
		onResponse(request, params, result);
		if(progressDialog != null){
			progressDialog.cancel();
		}
		if(result == null){
			if(errorCode == -2){
				onJsonError(request, params, serverResponse);
			}else{
				onApiError(request, params, serverResponse, error);
			}
		}else{
			try {
				// A missing or non-integer status, or a missing message on a non-zero status,
				// throws JSONException and ends in onJsonError.
				final int status = result.getInt("status");
				if (status == 0) {
					setEnded(true);
					onSuccess(request, params, result);
					Log.i("登陆成功", "登陆成功了");
				}else{
					final String message = result.getString("message");
					final String tips = result.optString("tips", null);
					Log.e(AppConfig.logTag, "Wrong status returned from server, status = " + status + ", message = " + message + ", tips = " + tips);
					// Example: status 3 goes to onPositiveStatus, which only logs and toasts;
					// status -402 goes to onNegativeStatus, which may also log the user out.
					if(status > 0){
						onPositiveStatus(request, params, status, message, tips);
					}else{
						onNegativeStatus(request, params, status, message, tips);
					}
				}
			} catch (JSONException e) {
				onJsonError(request, params, serverResponse);
			}
		}
		// Runs after every branch, failures included, with the same possibly null result.
		onFinished(request, params, result);
	}

	public void setEnded(boolean ended) {
		this.ended = ended;
	}

	public boolean isEnded() {
		return ended;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return doRequest();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((JSONObject)result);
	}

}
