package com.welrefen.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.common.ApiException;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.util.BitmapUtils;
import com.welrefen.android.widget.CropView;
import com.welrefen.android.widget.ShareActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picture at the intent's data URI under a CropView mask and returns the part inside the
 * mask's clear window as JPEG bytes under EXTRA_CROPPED_BITMAP. EXTRA_CLIP_TYPE picks the window:
 * 222 square, any other value 8:5.
 */
public class CropImgActivity extends ShareActivity {

	public static final String EXTRA_CLIP_TYPE = "clipType";
	public static final String EXTRA_CROPPED_BITMAP = "croppedBitmap";

	ImageView imageView;
	CropView cropView;
	private Bitmap source;

	/**
	 * Decodes at most about 1024 px on the longer side. Returns null when the picture can't be
	 * read.
	 */
	private Bitmap loadBitmap(Uri uri) {
		if (uri == null) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sampleSize = 1;
			while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1024) {
				sampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Maps the mask's clear window (the same rectangle CropView leaves clear) from the view back to
	 * the picture and cuts it out. Before layout the picture itself stands for the view.
	 */
	byte[] crop() {
		if (source == null) {
			return null;
		}
		int width = imageView.getWidth();
		int height = imageView.getHeight();
		Matrix inverse = new Matrix();
		if (width == 0 || height == 0) {
			width = source.getWidth();
			height = source.getHeight();
		} else {
			imageView.getImageMatrix().invert(inverse);
		}
		int side = height / 2;
		int left = (width - side) / 2;
		int top = height / 4;
		int bottom = cropView.getClipType() == 222 ? top + side : top + side * 5 / 8;
		RectF window = new RectF(left, top, left + side, bottom);
		inverse.mapRect(window);
		if (!window.intersect(0, 0, source.getWidth(), source.getHeight())
				|| (int) window.width() < 1 || (int) window.height() < 1) {
			return null;
		}
		Bitmap cropped = Bitmap.createBitmap(source, (int) window.left, (int) window.top,
				(int) window.width(), (int) window.height());
		try {
			return BitmapUtils.compressBitmap(cropped);
		} catch (ApiException e) {
			return null;
		}
	}

	/**
	 * Null bytes (nothing to crop) come back without the extra, which the caller reports as a
	 * cancelled crop.
	 */
	void returnCropped() {
		byte[] bytes = crop();
		Intent data = new Intent();
		if (bytes != null) {
			data.putExtra(EXTRA_CROPPED_BITMAP, bytes);
		}
		setResult(RESULT_OK, data);
		AppUtils.finishWithTransition(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_layout);

		imageView = (ImageView) findViewById(R.id.src_pic);
		cropView = (CropView) findViewById(R.id.clipview);
		cropView.setClipType(getIntent().getIntExtra(EXTRA_CLIP_TYPE, 222));

		source = loadBitmap(getIntent().getData());
		if (source != null) {
			imageView.setImageBitmap(source);
		} else {
			AppUtils.showToast("无法读取这张图片...");
		}

		TextView confirmButton = (TextView) findViewById(R.id.tv_confirm);
		applyTouchColors(confirmButton);
		confirmButton.setOnClickListener(new CropConfirmClickListener(this));
	}
}
