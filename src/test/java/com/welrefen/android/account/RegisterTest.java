/*
 * Registers a new phone through the four steps: number and password, SMS code, nickname, then
 * birthday, gender and avatar. A wrong code and a taken nickname are refused along the way. The
 * avatar goes through the photo, gallery and crop screens, each result passed back by hand.
 * Afterwards the stub server's record, the uploaded 1:1 thumbnail and a later login with the
 * step-1 password are checked against what was entered.
 */
package com.welrefen.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.CropImgActivity;
import com.welrefen.android.activity.DateTimePickerActivity;
import com.welrefen.android.activity.GenderPickerActivity;
import com.welrefen.android.activity.LauncherActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.ObtainPhotoActivity;
import com.welrefen.android.activity.RegisterStep1Activity;
import com.welrefen.android.activity.RegisterStep2Activity;
import com.welrefen.android.activity.RegisterStep3Activity;
import com.welrefen.android.activity.RegisterStep4Activity;
import com.welrefen.android.profile.PhotoCaptureTest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import server.StubServer;

/** Register in four steps from the launcher's register button. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTest {

	/**
	 * A phone the stub server has no member for, so the registration can create one.
	 */
	static final String NEW_PHONE = "13912345678";

	@Test
	public void fourStepsRegisterAndLogInTheNewMember() throws Exception {
		LauncherActivity launcher = loginBar();
		click(launcher, R.id.register_btn);
		RegisterStep1Activity step1 = next(launcher, RegisterStep1Activity.class);
		type(step1, R.id.txt_phone, NEW_PHONE);
		type(step1, R.id.input_password, "abc123");
		type(step1, R.id.input_confirm_password, "abc123");
		click(step1, R.id.btn_next);
		RegisterStep2Activity step2 = waitForNext(step1, RegisterStep2Activity.class);

		// step 2: a wrong code is refused, the code the SMS gateway got is taken
		String code = StubServer.state().lastSmsCode(NEW_PHONE);
		// Picks whichever of "0000" and "1111" differs from the real code, so the attempt is wrong
		// every time.
		type(step2, R.id.input_code, code.equals("0000") ? "1111" : "0000");
		click(step2, R.id.btn_next);
		waitForDialog("验证码不正确，请重试。");
		dialogButton();
		type(step2, R.id.input_code, code);
		click(step2, R.id.btn_next);
		RegisterStep3Activity step3 = waitForNext(step2, RegisterStep3Activity.class);

		// step 3: a taken nickname is refused
		type(step3, R.id.input_nickname, "小明");
		click(step3, R.id.btn_next);
		waitForDialog("名字已经被占用了，请另选一个。");
		dialogButton();
		type(step3, R.id.input_nickname, "新来的");
		click(step3, R.id.btn_next);
		RegisterStep4Activity step4 = waitForNext(step3, RegisterStep4Activity.class);

		// step 4: birthday, gender, avatar
		click(step4, R.id.reg_birthdate);
		DateTimePickerActivity datePicker = forResult(step4, DateTimePickerActivity.class);
		((DatePicker) datePicker.findViewById(R.id.datePicker)).updateDate(1995, 5, 18);
		click(datePicker, R.id.tv_confirm);
		giveResult(step4, datePicker);
		assertEquals("1995-06-18", ((TextView) step4.findViewById(R.id.reg_birthdate)).getText().toString());

		click(step4, R.id.reg_gender);
		GenderPickerActivity genderPicker = forResult(step4, GenderPickerActivity.class);
		// The female choice is stored as gender 0, checked below.
		click(genderPicker, R.id.femaleButton);
		giveResult(step4, genderPicker);

		click(step4, R.id.reg_avatar);
		final ObtainPhotoActivity photo = forResult(step4, ObtainPhotoActivity.class);
		click(photo, R.id.select_address_button);
		// The photo screen asks the gallery with ACTION_PICK; its result is answered with the file
		// written by picture.
		IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, shadowOf(photo).getNextStartedActivity().getAction());
		shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture(step4)));
		CropImgActivity crop = forResult(photo, CropImgActivity.class);
		click(crop, R.id.tv_confirm);
		// The crop result goes back to the photo screen, which then uploads the picture.
		giveResult(photo, crop);
		// The upload runs in the background, and the photo screen finishes only once it is done,
		// so its result can be given only after this.
		waitFor("the avatar upload", new Callable<Boolean>() {
			public Boolean call() {
				return photo.isFinishing();
			}
		});
		giveResult(step4, photo);

		// This button sends the registration once all three picks are made.
		click(step4, R.id.btn_skip);
		waitForNext(step4, MainActivity.class);

		// the new member is stored on the server, with the uploaded avatar, and logged in here
		int id = StubServer.state().memberIdByPhone(NEW_PHONE);
		assertEquals(id, app().getMember().getMemberId());
		assertEquals(NEW_PHONE, app().getMember().getPhone());
		assertTrue(StubServer.state().tokenValid(app().getToken()));
		JSONObject member = StubServer.state().member(id);
		assertEquals("新来的", member.getString("nickname"));
		assertEquals(0, member.getInt("gender"));
		assertTrue(member.getString("birthday").startsWith("1995-06-18"));
		String avatar = app().getMember().getAvatar();
		assertEquals(avatar, member.getString("avatar"));
		// The server keeps pictures under the last segment of the avatar URL.
		assertTrue(StubServer.state().uploadedPictures().contains(avatar.substring(avatar.lastIndexOf('/') + 1)));
		// the avatar is the 1:1 thumbnail: the centre of the small original at the original's scale
		BufferedImage thumb = PhotoCaptureTest.served(avatar);
		// Dropping "_1x1" from the thumbnail's URL gives the original's URL.
		BufferedImage original = PhotoCaptureTest.served(avatar.replace("_1x1", ""));
		assertEquals(thumb.getWidth(), thumb.getHeight());
		// With the 300x200 picture written below, the thumbnail is 200x200: the shorter side of
		// the original.
		assertEquals(Math.min(original.getWidth(), original.getHeight()), thumb.getWidth());

		// the password typed in step 1 logs the member in later
		app().logout();
		// Logging out first makes this a real login that checks the step-1 password.
		submitLogin(loginScreen(), NEW_PHONE, "abc123");
		assertEquals(id, app().getMember().getMemberId());
	}

	/** A small picture in a file, as the gallery would hand it over. */
	public static Uri picture(Activity activity) throws Exception {
		// 300x200 is deliberately not square, so the 1:1 crop changes the shape.
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file = new File(activity.getCacheDir(), "gallery.png");
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		// Closed before returning, so the file is complete when the app reads it.
		out.close();
		return Uri.fromFile(file);
	}
}
