/*
 * Lets the user take or pick a photo and sends it through CropImgActivity. It then saves the
 * cropped bytes as temp.jpg in the external cache directory and uploads that file with two size
 * specs. onCreate deletes any leftover temp.jpg and reads the crop type from the launching intent.
 * Results arrive in onActivityResult: request code 1 forwards the chosen image to the cropper
 * under request code 3, and code 3 decodes the crop, writes it and starts the upload.
 * finishWithPhoto caches the decoded thumbnail under thumbPath and returns thumbPath and
 * originalPath, so both must be set before it runs.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.widget.ShareActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObtainPhotoActivity extends ShareActivity {

	private TextView takePhotoButton;
	private TextView pickPhotoButton;

	/**
	 * Intent extra key read in onCreate; if the extra is absent, the value is 222.
	 */
	public static String CROP_TYPE_EXTRA = "crtype";

	private String tempPath;
	String originalPath;
	String thumbPath;

	/**
	 * 222 is both the default crop type and the value that selects the 1:1 thumbnail spec in
	 * uploadPhoto.
	 */
	private int cropType = 222;

	Bitmap thumbnail;

	/**
	 * This value is kept across results, because request 1 reuses it when the returned intent
	 * carries no URI.
	 */
	Uri pickedUri;

	private Uri tempUri;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled picker, are ignored without any
		// message.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case 1:
				Intent intent = new Intent(this, CropImgActivity.class);
				// 传递原始图片
				if (data != null && data.getData() != null) {
					// If the result has no URI, pickedUri keeps its previous value, which may
					// still be null when it is passed to the cropper.
					pickedUri = data.getData();
				}
				intent.putExtra(CropImgActivity.EXTRA_CLIP_TYPE, cropType);
				intent.setData(pickedUri);
				startActivityForResult(intent, 3);
				break;
			case 3:
				byte[] finalChoosePhoto = data.getByteArrayExtra(CropImgActivity.EXTRA_CROPPED_BITMAP);
				// Null bytes mean the cropper returned no image, and only a toast follows.
				if (finalChoosePhoto != null) {
					thumbnail = BitmapFactory.decodeByteArray(finalChoosePhoto, 0, finalChoosePhoto.length);
					File file = null;
					try {

						// Names the same temp.jpg in the external cache directory as tempUri from
						// onCreate, which is the URI uploadPhoto sends.
						String path = "/" + getExternalCacheDir().getAbsolutePath() + "/temp.jpg";

						file = new File(path);

						if (!file.exists()) {
							file.createNewFile();
						}
						FileOutputStream out = new FileOutputStream(file);

						try {
							out.write(finalChoosePhoto);
							out.flush();
						} finally {
							out.close();
						}
						// The upload starts only after the file has been fully written and closed;
						// an IOException above skips it and is only printed.
						uploadPhoto();

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					AppUtils.showToast("图片裁剪操作被取消...");
				}
			}

		}
	}

	private void uploadPhoto() {
		JSONArray array = new JSONArray();
		try {
			JSONObject original = new JSONObject();
			original.put("id", 0);
			original.put("width", 0);
			original.put("height", 0);
			array.put(original);
			JSONObject thumb = new JSONObject();
			thumb.put("id", 1);
			// Spec 1 asks for a 1 by 1 ratio when cropType is 222 and 8 by 5 for any other value,
			// so 333 gives width 8 and height 5; spec 0 keeps width and height at zero.
			thumb.put("width", cropType == 222 ? 1 : 8);
			thumb.put("height", cropType == 222 ? 1 : 5);
			array.put(thumb);
		} catch (JSONException e) {}
		// The loading dialog is created here and handed to the callback together with tempUri and
		// the two specs.
		PhotoUploadCallback taskCallback = new PhotoUploadCallback(
				this, this, tempUri, array, AppUtils.showLoadingDialog(this, "",
						"正在上传图片...", false));
		taskCallback.execute();
	}

	final void finishWithPhoto() {
		// Caches the in-memory thumbnail under thumbPath, the same key returned to the caller in
		// the thumb extra.
		app.getImageCache().put(thumbPath, thumbnail);
		Intent data = new Intent();
		data.putExtra("thumb", thumbPath);
		data.putExtra("original", originalPath);
		setResult(RESULT_OK, data);
		AppUtils.finishWithTransition(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_obtain_photo);

		tempPath = "file://" + getExternalCacheDir().getAbsolutePath() + "/temp.jpg";
		tempUri = Uri.parse(tempPath);
		File temp = new File(tempUri.getPath());
		// Removes a file left by an earlier run before anything new is written there.
		if (temp.exists()) {
			temp.delete();
		}

		cropType = getIntent().getIntExtra(CROP_TYPE_EXTRA, 222);

		takePhotoButton = (TextView) findViewById(R.id.capture_photo_button);
		pickPhotoButton = (TextView) findViewById(R.id.select_address_button);

		takePhotoButton.setOnClickListener(new CapturePhotoClickListener(this));
		pickPhotoButton.setOnClickListener(new PickPhotoClickListener(this));
	}

}
