package com.welrefen.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.widget.ShareActivity;

/**
 * Scans a QR code and returns its text under "result". The camera is not driven here: the frame it
 * would deliver is handed over in {@link #frame} (set by a test or run), and is decoded with zxing
 * when the screen resumes.
 */
public class CaptureActivity extends ShareActivity {

	/**
	 * The camera frame waiting to be decoded. It is used once, then cleared.
	 */
	public static Bitmap frame;

	/**
	 * Returns the code's text, or null when the frame holds no readable code.
	 */
	static String decode(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		try {
			return new MultiFormatReader().decode(binaryBitmap).getText();
		} catch (NotFoundException e) {
			return null;
		}
	}

	void returnResult(String text) {
		Intent data = new Intent();
		data.putExtra("result", text);
		setResult(RESULT_OK, data);
		finishActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (frame != null) {
			String text = decode(frame);
			frame = null;
			if (text != null) {
				returnResult(text);
			} else {
				AppUtils.showToast("没有识别到二维码，请重新扫描");
			}
		}
	}
}
