/*
 * Handles push SDK callbacks for incoming messages and for the results of register, alias, topic
 * and accept-time commands. When a message with content arrives while the main screen is not
 * running, the content is stashed on the shared Tonight instance and a notification that opens
 * LauncherActivity is posted. A successful register result uploads the new registration id to the
 * server and stores it on Tonight once the server accepts it, so the same id is not sent again.
 * Other command arguments are copied into instance fields and logged.
 */
package com.welrefen.android.broadcastreceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.welrefen.android.R;
import com.welrefen.android.Tonight;
import com.welrefen.android.activity.LauncherActivity;
import com.welrefen.android.common.ApiException;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息广播接收者
 */
public class XMPushMessageReceiver extends PushMessageReceiver {
	/**
	 * Shared application object. It serves as the Context for notifications and holds the pending
	 * content and the stored regId.
	 */
	private static Tonight app = Tonight.instance;

	/**
	 * Static, so one flag is shared by every receiver instance. It is set just before the regId
	 * upload and cleared after it; a register result that arrives in between skips the upload.
	 */
	private static boolean isUploading = false;
	private String mTopic;
	private String mAlias;
	private String mRegId;
	private String mStartTime;
	private String mEndTime;
	private String mContent;

	@Override
	public void onReceiveMessage(Context context, MiPushMessage message) {
		String title = message.getTitle();
		String desc = message.getDescription();
		this.mContent = message.getContent();
		Log.d(AppConfig.logTag, "XMPushMessageReceiver.onReceiveMessage is called, title: " + title + ", desc: " + desc
				+ ", mContent: " + mContent);

		// Null or empty content posts nothing. While the app is running, the content is neither
		// stashed nor notified.
		if (this.mContent != null && !"".equals(mContent)) {
			if (!app.isMainRunning()) {
				// The content is not put on the notification's intent; this call is the only place
				// it is kept.
				app.setPendingData(mContent); //暂存miPush接收到的内容
				Log.d(AppConfig.logTag, "App is not running, trying to create notification.");
				createNotification(title, desc);
			} else {
				Log.d(AppConfig.logTag, "App is running, do nothing.");
			}
		}

		// A topic takes precedence: the alias is recorded only when the message carries no topic.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
			Log.d(AppConfig.logTag, "mTopic = " + mTopic);
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
			Log.d(AppConfig.logTag, "mAlias = " + mAlias);
		}
	}

	/**
	 * Posts through the application context with all default effects, and the notification is
	 * removed when tapped. It uses the fixed id 1, so a newer message replaces one still showing.
	 * Request code 0 with FLAG_UPDATE_CURRENT means the same PendingIntent to LauncherActivity is
	 * reused rather than a new one made per message.
	 */
	private void createNotification(String title, String desc) {
		Notification notification = new Notification(R.drawable.ic_notification, title, System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_ALL;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		Intent intent = new Intent();
		intent.setClass(app, LauncherActivity.class);
		PendingIntent pIntent = PendingIntent.getActivity(app, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(app, title, desc, pIntent);
		NotificationManager notifyMgr = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		notifyMgr.notify(1, notification);
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		this.mCommand = command;
		this.mResultCode = message.getResultCode();
		this.mReason = message.getReason();
		Log.d(AppConfig.logTag, "mCommand = " + mCommand);

		List<String> arguments = message.getCommandArguments();
		if (arguments != null) {
			// A register result must carry exactly one argument, the registration id. Any other
			// count matches no branch and only the final log runs.
			if ("register".equals(command) && arguments.size() == 1) {
				this.mRegId = arguments.get(0);
				Log.d(AppConfig.logTag, "Got miRegId = " + mRegId);

				// Uploads only when all four hold: registration succeeded (result code 0), the id
				// is non-empty, it differs from the id already stored on Tonight, and no upload is
				// in flight.
				if (this.mResultCode == 0L &&
						this.mRegId != null && !"".equals(this.mRegId) && !this.mRegId.equals(app.getRegId()) &&
						!isUploading) {
					JSONObject params = new JSONObject();
					try {
						params.put("miRegId", this.mRegId);
					} catch (JSONException e) {
						//Do nothing
					}

					isUploading = true;

					String response = null;
					try {
						// The request runs synchronously on the calling thread. The response must
						// be JSON with an integer "status", where 0 means the id was accepted.
						response = AppUtils.requestMethod(ApiEndpoint.UPLOAD_XM_REGID, params, ApiEndpoint.UPLOAD_XM_REGID.getProtocol());
						JSONObject jsonObj = new JSONObject(response);
						int status = jsonObj.getInt("status");

						if (status == 0) {
							// The id is stored only on status 0. A rejected or failed upload
							// leaves the old id in place, so the next register result carrying
							// this id tries again.
							app.setRegId(this.mRegId);
							Log.d(AppConfig.logTag, "regId has been uploaded successfully.");
						} else {
							ErrorLogger.logError(AppConfig.logTag, "Wrong status recv from server, which is: " + status);
						}

					} catch (ApiException te) {
						ErrorLogger.logError(AppConfig.logTag, "TNException occured when uploading regId to server, errCode = " + te.getErrCode());
					} catch (JSONException je) {
						ErrorLogger.logError(AppConfig.logTag, "JSONException occured when uploading regId to server, response: " + response);
					}

					// Reached after success and after either caught exception, which lets later
					// register results upload again.
					isUploading = false;
				}
			} else if (("set-alias".equals(command) || "unset-alias".equals(command)) && arguments.size() == 1) {
				this.mAlias = arguments.get(0);
				Log.d(AppConfig.logTag, "mAlias = " + mAlias);
			} else if ((MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command) || MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) && arguments.size() == 1) {
				this.mTopic = arguments.get(0);
				Log.d(AppConfig.logTag, "mTopic = " + mTopic);
			} else if ("accept-time".equals(command) && arguments.size() == 2) {
				this.mStartTime = arguments.get(0);
				this.mEndTime = arguments.get(1);
				Log.d(AppConfig.logTag, "mStartTime = " + mStartTime + ", mEndTime = " + mEndTime);
			}
		}

		Log.d(AppConfig.logTag, "mResultCode = " + mResultCode + ", mReason = " + mReason);
	}

	private String mCommand;
	/**
	 * Starts at -1, which differs from the success code 0 that the upload check requires.
	 */
	private long mResultCode = -1L;
	private String mReason;
}
