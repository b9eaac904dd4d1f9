/*
 * Builds the about screen. It shows the app channel, version code and channel id, wires the
 * feedback link, and draws a QR code of the download address. It also shows the server environment
 * name on any server other than production. The download address comes from the app's system
 * constants when they are loaded, and from a built-in default otherwise; placeholders in it are
 * replaced before it is encoded.
 */
package com.welrefen.android.activity;

import static com.welrefen.android.common.AppConfig.logTag;
import static com.welrefen.android.common.AppConfig.serverEnv;
import static com.welrefen.android.common.ErrorLogger.logError;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.welrefen.android.R;
import com.welrefen.android.model.ServerEnvironment;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.widget.ShareActivity;
import com.zxing.encoding.QrCodeEncoder;

public class AboutYoyuActivity extends ShareActivity {

	/**
	 * On a non-production server the name is appended rather than set, so it follows whatever
	 * label text the layout already gives the view.
	 */
	private void setupServerName() {
		TextView tvServerName = (TextView) findViewById(R.id.tv_server_name);
		if (serverEnv == ServerEnvironment.SERVER_PRO) {
			// hides the server name for users.
			tvServerName.setVisibility(View.GONE);
		} else {
			// shows the server name for developers.
			tvServerName.append(serverEnv.getName());
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.activity_about_yoyu);
		TextView versionView = (TextView) findViewById(R.id.tv_version);
		// Joins the three values with " - ", so version code 12 and channel id 3 give "<channel> -
		// 12 - 3".
		versionView.setText(app.getAppChannel() + " - "
				+ app.getVersionCode() + " - " + app.getChannelId());

		TextView tvFeedback = (TextView) findViewById(R.id.tv_feedback);
		tvFeedback.setOnClickListener(new AboutYoyuClickListener(this));

		ImageView ivDLQRCode = (ImageView) findViewById(R.id.iv_qr_code);
		String downloadUrl = "http://www.app.example/dl";
		// The system constants may not be loaded yet, and then the default address stands.
		// optString also falls back to that default when the key is absent.
		if (app.getSysConstants() != null) {
			downloadUrl = app.getSysConstants().optString(
					"downloadUrl",
					"http://www.app.example/dl");
		}
		// Placeholders are resolved before encoding so that the QR code holds the final address.
		downloadUrl = AppUtils.replaceUrlPlaceholders(downloadUrl, 0,
				0);
		try {
			Bitmap qrBitmap = QrCodeEncoder.encode(downloadUrl);
			ivDLQRCode.setImageBitmap(qrBitmap);
		} catch (WriterException e) {
			logError(logTag, "WriterException when setting ivDLQRCode.");
		}
		setupServerName();
	}
}
