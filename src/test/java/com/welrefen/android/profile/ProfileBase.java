package com.welrefen.android.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.CropImgActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.MyDetailActivity;
import com.welrefen.android.activity.ObtainPhotoActivity;
import com.welrefen.android.activity.SettingActivity;
import com.welrefen.android.model.DockTab;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** What the profile tests share: the logged-in main screen on its ME tab, and screens asked for a result. */
abstract class ProfileBase extends AppTest {

	/** Logs in, opens the main screen and its profile tab, and waits for the MEMBER_HOME counters. */
	static MainActivity profileTab() {
		login(PHONE, PASSWORD);
		final MainActivity main = launch();
		// the shake screen the main screen opens at its first start is left aside
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		click(main, DockTab.ME.getTitleResId());
		waitFor("the profile counters", new Callable<Boolean>() {
			public Boolean call() {
				TextView points = (TextView) main.findViewById(com.welrefen.android.R.id.points_text);
				return points != null && points.getText().length() > 0;
			}
		});
		return main;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The profile tab's account row opens MyDetailActivity; waits for its MEMBER_DETAIL reply. */
	static MyDetailActivity myDetail(MainActivity main) {
		click(main, R.id.account_row);
		final MyDetailActivity detail = next(main, MyDetailActivity.class);
		// the form is built again from the MEMBER_DETAIL reply: leave it the time to come
		settle(3000);
		return detail;
	}

	/** Picks the gallery on ObtainPhotoActivity, crops and waits for the upload to finish the screen. */
	static void galleryCropUpload(final ObtainPhotoActivity photo, Uri picture) {
		click(photo, R.id.select_address_button);
		IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
		cropAndUpload(photo);
	}

	static void cropAndUpload(final ObtainPhotoActivity photo) {
		CropImgActivity crop = forResult(photo, CropImgActivity.class);
		click(crop, R.id.tv_confirm);
		giveResult(photo, crop);
		waitFor("the photo upload", new Callable<Boolean>() {
			public Boolean call() {
				return photo.isFinishing();
			}
		});
	}

	/** A picture in a file, as the gallery would hand it over. */
	static Uri picture(Activity activity, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		File file = new File(activity.getCacheDir(), "gallery.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(file);
	}

	/** The settings screen as the profile tab's settings button opens it. */
	static SettingActivity settings(MainActivity main) {
		click(main, R.id.button_settings);
		return next(main, SettingActivity.class);
	}

	/** Runs the main looper while the app's background requests come back (for replies nothing on screen tells). */
	static void settle(long millis) {
		final long end = System.currentTimeMillis() + millis;
		waitFor("the replies", new Callable<Boolean>() {
			public Boolean call() {
				return System.currentTimeMillis() > end;
			}
		});
	}
}
