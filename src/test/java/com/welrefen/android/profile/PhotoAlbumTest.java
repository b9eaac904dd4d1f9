/*
 * Drives the photo album on MyDetailActivity and checks each step on the stub server, where
 * images() reads the logged-in member's images. A photo is added through the gallery, crop and
 * upload flow, then made the avatar, and then the old photo is deleted. The function helper
 * long-presses a slot, picks an option on FunctionPickerActivity and hands the result back. Each
 * wait is on the server or on the app's member, since the screen itself gives no signal.
 */
package com.welrefen.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.welrefen.android.R;
import com.welrefen.android.activity.FunctionPickerActivity;
import com.welrefen.android.activity.MyDetailActivity;
import com.welrefen.android.activity.ObtainPhotoActivity;
import com.welrefen.android.activity.PhotoViewerActivity;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Add a photo to the album, set it as avatar, delete the old one, and view the album full screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest extends ProfileBase {

	static JSONArray images() throws Exception {
		return StubServer.state().member(StubServer.state().memberIdByPhone(PHONE)).getJSONArray("images");
	}

	/** Long-presses a photo slot and picks one of FunctionPickerActivity's two options. */
	static void function(MyDetailActivity detail, int slot, int option) {
		detail.findViewById(slot).performLongClick();
		FunctionPickerActivity picker = forResult(detail, FunctionPickerActivity.class);
		click(picker, option);
		giveResult(detail, picker);
	}

	@Test
	public void addSetAvatarDeleteAndView() throws Exception {
		final MyDetailActivity detail = myDetail(profileTab());
		// The member starts with one image, so the new one lands at index 1 and in slot
		// row1_item1.
		assertEquals(1, images().length());

		click(detail, R.id.row1_item1);
		ObtainPhotoActivity photo = forResult(detail, ObtainPhotoActivity.class);
		galleryCropUpload(photo, picture(detail, 400, 300));
		giveResult(detail, photo);
		waitFor("the added photo", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return images().length() == 2;
			}
		});
		final JSONObject added = images().getJSONObject(1);
		// The stored original url ends in the uploaded file's name, and the part after the last
		// slash is looked up among the uploads.
		assertTrue(StubServer.state().uploadedPictures().contains(added.getString("original").substring(added.getString("original").lastIndexOf('/') + 1)));

		function(detail, R.id.row1_item1, R.id.option1);
		waitFor("the new avatar", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The avatar takes the thumb url of the added image, not its original.
				return added.getString("thumb").equals(app().getMember().getAvatar());
			}
		});
		assertTrue(images().getJSONObject(1).getBoolean("isAvatar"));

		// Deleting the old photo in slot 0 shifts the added one into slot 0 and index 0, which the
		// viewer check below relies on.
		function(detail, R.id.row1_item0, R.id.option2);
		waitFor("the deleted photo", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return images().length() == 1 && app().getMember().getImages().length == 1;
			}
		});

		click(detail, R.id.row1_item0);
		PhotoViewerActivity viewer = next(detail, PhotoViewerActivity.class);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.detail_photo_pager);
		assertEquals(1, pager.getAdapter().getCount());
		// imageUrls is static on PhotoViewerActivity, so it is read from the class.
		assertEquals(added.getString("original"), PhotoViewerActivity.imageUrls[0]);
	}
}
