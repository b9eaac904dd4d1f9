/*
 * Takes a photo through the camera path of ObtainPhotoActivity and checks what the stub server
 * keeps after the upload. The camera is simulated: the output uri named in its intent gets a
 * content resolver stream holding a green 640x480 PNG, and the result comes back with null data.
 * served fetches a stored picture by the name after the last slash of its url and decodes it with
 * ImageIO for the size checks.
 */
package com.welrefen.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.welrefen.android.R;
import com.welrefen.android.activity.ObtainPhotoActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import server.StubServer;

/** Take a photo with the camera, crop it 8:5 and upload it; the picture service keeps the original and an 8:5 thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class PhotoCaptureTest extends ProfileBase {

	public static BufferedImage served(String url) throws Exception {
		byte[] bytes = StubServer.state().picture(url.substring(url.lastIndexOf('/') + 1));
		// A missing picture fails with its url instead of a null pointer inside ImageIO.
		assertNotNull(url, bytes);
		return ImageIO.read(new ByteArrayInputStream(bytes));
	}

	@Test
	public void cameraCropEightToFiveAndUpload() throws Exception {
		login(PHONE, PASSWORD);
		ObtainPhotoActivity photo = start(new Intent(app(), ObtainPhotoActivity.class).putExtra(ObtainPhotoActivity.CROP_TYPE_EXTRA, 333));
		click(photo, R.id.capture_photo_button);
		IntentForResult camera = shadowOf(photo).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera intent must name an output uri, because the shot is read back from there.
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertNotNull(output);

		// the camera writes its shot where it was told, then answers without data
		Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.GREEN);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		final byte[] bytes = out.toByteArray();
		// Each read gets a fresh stream over the same bytes, so the picture can be opened more
		// than once.
		shadowOf(photo.getContentResolver()).registerInputStreamSupplier(output, new Supplier<InputStream>() {
			public InputStream get() {
				return new ByteArrayInputStream(bytes);
			}
		});
		// Null data mimics a camera that only writes to EXTRA_OUTPUT, so the screen has to read
		// the picture from the uri.
		shadowOf(photo).receiveResult(camera.intent, Activity.RESULT_OK, null);
		cropAndUpload(photo);

		assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
		Intent result = shadowOf(photo).getResultIntent();
		String original = result.getStringExtra("original");
		String thumb = result.getStringExtra("thumb");
		assertTrue(StubServer.state().uploadedPictures().contains(original.substring(original.lastIndexOf('/') + 1)));
		BufferedImage thumbImage = served(thumb);
		// The thumbnail ratio must be within 0.02 of 1.6. For example, 160 by 100 gives exactly
		// 1.6, while 160 by 98 gives about 1.633 and fails.
		assertEquals(8 / 5.0, thumbImage.getWidth() * 1.0 / thumbImage.getHeight(), 0.02);
		// The thumbnail must be at least 100 pixels wide, so a tiny image that happens to match
		// the ratio fails.
		assertTrue(thumbImage.getWidth() >= 100);
		// The original must match the thumbnail's shape within 0.05, so it was cropped too. An
		// uncropped 640x480 shot gives 1.333, which is 0.267 away from 1.6 and fails.
		assertEquals(thumbImage.getWidth() * 1.0 / thumbImage.getHeight(), served(original).getWidth() * 1.0 / served(original).getHeight(), 0.05);
	}
}
