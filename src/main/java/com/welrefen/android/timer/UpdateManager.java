/*
 * Lazily created update checker that reads the version name, description, force flag and url from
 * the app's system constants once, at construction. checkUpdate shows a dialog whose download
 * action calls showProgressNotification, which posts notification 100 and starts DownloadTask on a
 * new thread. DownloadTask and UpdateHandler share the package-private fields and the handler to
 * pass progress, paths and cancellation. installApk hands the finished file to the package
 * installer.
 */
package com.welrefen.android.timer;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.RemoteViews;

import com.welrefen.android.R;
import com.welrefen.android.Tonight;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager {

	private static UpdateManager instance;
	private Tonight app = Tonight.instance;
	/**
	 * False only when the constants were not loaded at construction; the singleton never reads
	 * them again, so this stays false for the life of the instance.
	 */
	private boolean available = true;
	Notification notification = null;
	NotificationManager notificationManager = null;
	Handler handler = new UpdateHandler(this);

	private JSONObject versionInfo;
	String versionName;
	private String versionDesc;
	private boolean forceUpdate;
	String downloadUrl;
	String apkPath;
	boolean showTip;
	int progress;
	boolean cancelled;
	String totalSize;
	String downloadedSize;
	Activity activity;

	private UpdateManager() {
		if (app.isSystemConstantsLoaded()) {
			versionInfo = app.getSysConstants().optJSONObject("version");

			if (versionInfo != null) {
				// The reads stop at the first missing key; e.g. a missing "force" leaves name and
				// desc set but forceUpdate false and downloadUrl null.
				try {
					versionName = versionInfo.getString("name");
					versionDesc = versionInfo.getString("desc");
					forceUpdate = versionInfo.getBoolean("force");
					downloadUrl = versionInfo.getString("url");
				} catch (JSONException e) {
				}
			}
		} else {
			available = false;
		}
	}

	/**
	 * The instance is built on the first call, so the constants it reads are those present at that
	 * moment.
	 */
	public static UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}

	/**
	 * The notification manager and notification are set before the thread starts, because handler
	 * message 1 uses them.
	 */
	final void showProgressNotification(Activity activity) {
		notificationManager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.dock_me_on;
		notification.contentView = new RemoteViews(app.getPackageName(),
				R.layout.progress_layout);
		notification.contentView.setProgressBar(R.id.progressBar, 100, 0,
				false);
		// The text starts as a percentage; message 1 later replaces it with sizes.
		notification.contentView.setTextViewText(R.id.progressText, "正在下载更新包,进度"
				+ progress + "%");
		notificationManager.notify(100, notification);

		startDownload();
	}

	private void startDownload() {
		new Thread(downloadRunnable).start();
	}

	/**
	 * One runnable instance is shared, and each startDownload runs it on a new thread.
	 */
	private Runnable downloadRunnable = new DownloadTask(this);

	/**
	 * Does nothing if the file is absent; otherwise opens it as a file URI with the Android
	 * package MIME type.
	 */
	final void installApk(Activity activity) {
		File apkfile = new File(apkPath);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		activity.startActivity(i);
	}

	public void checkUpdate(Activity activity, boolean showTip) {
		// showTip is stored here because UpdateHandler reads it later for its message-0 toast.
		this.showTip = showTip;
		if (!available) {
			ErrorLogger.logError("系统常量错误", "没有获取到系统常量");
			if (showTip) {
				AppUtils.showToast("未获取到版本信息");
			}
		} else {
			// Kept so that DownloadTask and the handler can start the install later.
			this.activity = activity;

			// The dialog is shown whenever name and description were both read. A forced update
			// swaps the cancel label for an exit label and supplies ExitAction; otherwise the
			// cancel action is null.
			if (versionInfo != null && versionName != null
					&& versionDesc != null) {

				String cancelString = "暂不更新";
				String updateString = "发现新版：" + versionName + "！";
				ExitAction exitAction = null;
				if (forceUpdate) {
					cancelString = "退出有约";
					updateString = "发现新版：" + versionName + "（你的版本已失效）！";
					exitAction = new ExitAction(this, activity);
				}

				AppUtils.showCustomDialog(activity, new DownloadAction(this,
						activity), exitAction, updateString, versionDesc,
						"马上下载", cancelString);
			} else if (showTip) {
				AppUtils.showToast("当前已是最新版本");
			}

			// Marked as checked whenever the constants were available, whether or not a dialog was
			// shown.
			app.setVersionChecked(true);
		}
	}
}
