/*
 * Handler for DownloadTask's messages on its owner. 0 shows a toast about the missing storage only
 * if showTip is set. 1 redraws the notification's progress bar and downloaded/total size text. 2
 * removes notification 100 and starts the package install.
 */
package com.welrefen.android.timer;

import android.os.Handler;
import android.os.Message;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;

class UpdateHandler extends Handler {
	final UpdateManager owner;

	UpdateHandler(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (owner.showTip) {
				AppUtils.showToast("无法下载安装文件，请检查SD卡是否挂载");
			}
			break;
		case 1:
			owner.notification.contentView.setProgressBar(R.id.progressBar, 100, owner.progress,
					false);
			owner.notification.contentView.setTextViewText(R.id.progressText,
					"正在下载更新包,进度" + owner.downloadedSize + "/" + owner.totalSize);
			owner.notificationManager.notify(100, owner.notification);
			break;
		case 2:
			owner.notificationManager.cancel(100);
			owner.installApk(owner.activity);
			break;
		}
	}
}
