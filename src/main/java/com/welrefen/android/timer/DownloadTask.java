/*
 * Runs on a thread started by UpdateManager and downloads the update package into the app's
 * external "Update" folder. It writes to a ".tmp" file and renames it to ".apk" only after the
 * stream ends. Progress goes out through the owner's shared fields and handler messages: 0 for no
 * usable path, 1 for a progress update, 2 for finished. If the apk already exists, the download is
 * skipped and the install starts directly. Setting owner.cancelled stops the loop after the
 * current chunk.
 */
package com.welrefen.android.timer;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

class DownloadTask implements Runnable {
	final UpdateManager owner;

	DownloadTask(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			String psVersionName = "yoyu_" + owner.versionName + ".apk";
			// 临时文件
			String psVersionTemp = "yoyu_" + owner.versionName + ".tmp";
			String paUpdatePath = null;
			String psTempPath = null;
			// When storage is not mounted, apkPath keeps its earlier value (null before any run),
			// which leads to message 0.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				paUpdatePath = owner.activity.getExternalFilesDir("Update")
						.getAbsolutePath() + "/";
				File file = new File(paUpdatePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				owner.apkPath = paUpdatePath + psVersionName;
				psTempPath = paUpdatePath + psVersionTemp;
			}
			if (owner.apkPath == null || owner.apkPath == "") {
				// Message 0 makes the handler show a storage toast when tips are enabled.
				owner.handler.sendEmptyMessage(0);
			} else {
				File apkfile = new File(owner.apkPath);
				// A package already finished by an earlier run is installed without using the
				// network.
				if (!apkfile.exists()) {
					File tmpFile = new File(psTempPath);
					// 输出临时下载文件
					FileOutputStream fos = new FileOutputStream(tmpFile);
					InputStream is = null;
					try {
					URL url = new URL(owner.downloadUrl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					is = conn.getInputStream();
					DecimalFormat df = new DecimalFormat("0.00");
					// Sizes are shown in megabytes with two decimals, e.g. 5,242,880 bytes gives
					// "5.00MB".
					owner.totalSize = df.format((float) length / 1024 / 1024)
							+ "MB";
					byte[] bs = new byte[1024];
					int count = 0;
					int temp = 0;
					do {
						count = is.read(bs);
						temp += count;
						owner.downloadedSize = df.format((float) temp / 1024
								/ 1024)
								+ "MB";
						// Percentage of the reported length; e.g. 1,000,000 of 2,000,000 bytes
						// gives 50. Message 1 is sent for every chunk whose percentage is a
						// multiple of 10, not once per step.
						owner.progress = (int) (((float) temp / length) * 100);
						if (owner.progress % 10 == 0) {
							owner.handler.sendEmptyMessage(1);
						}

						// At the end of the stream the temp file is renamed, and message 2 is sent
						// only if the rename succeeds; break skips the write.
						if (count <= 0) {
							if (tmpFile.renameTo(apkfile)) {
								owner.handler.sendEmptyMessage(2);
							}
							break;
						}

						fos.write(bs, 0, count);
					} while (!owner.cancelled);
					} finally {
						// The nested finally closes the file stream even if closing the network
						// stream throws.
						try {
							if (is != null) {
								is.close();
							}
						} finally {
							fos.close();
						}
					}
				} else {
					// Removes notification 100, the one posted by showProgressNotification.
					owner.notificationManager.cancel(100);
					owner.installApk(owner.activity);
				}
			}
		} catch (MalformedURLException e) {
			// Errors are only printed; no message is sent, so the progress notification stays up.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
