/*
 * Each step types into or clicks a screen, waits for or takes the next started activity, and
 * prints that screen's visible texts through show, which uses Screens.texts. The pickers of
 * register step 4 run for a result, and giveResult hands their results back to step 4. The avatar
 * goes through the photo source, a faked gallery pick and the crop screen. After each arrival at
 * the main screen, skipOpened drains the activities that screen started over itself, so later
 * steps do not meet them first. Stub-server checks follow each login: the member record matches,
 * and only the newest token is valid.
 */
package com.welrefen.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.account.AccountTest;
import com.welrefen.android.account.RegisterTest;
import com.welrefen.android.activity.CropImgActivity;
import com.welrefen.android.activity.DateTimePickerActivity;
import com.welrefen.android.activity.GenderPickerActivity;
import com.welrefen.android.activity.LauncherActivity;
import com.welrefen.android.activity.LoginActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.ObtainPhotoActivity;
import com.welrefen.android.activity.RegisterStep1Activity;
import com.welrefen.android.activity.RegisterStep2Activity;
import com.welrefen.android.activity.RegisterStep3Activity;
import com.welrefen.android.activity.RegisterStep4Activity;
import com.welrefen.android.activity.ResetPassActivity;
import com.welrefen.android.activity.SettingActivity;
import com.welrefen.android.model.DockTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import server.StubServer;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The start command (README): starts the server replacement, then the app from the manifest's
 * launcher intent, and prints what each screen shows as the app moves on: the main screen, then a
 * new member registered through the launcher's register bar, logged out, logged in again and its
 * password reset by SMS. Its name keeps it out of the normal test run; run it with:
 * mvn -B -o test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AccountTest {

	/**
	 * Phone and passwords of the member this run registers; RESET_PASSWORD replaces NEW_PASSWORD
	 * in the SMS reset at the end.
	 */
	static final String NEW_PHONE = "13900002468";
	static final String NEW_PASSWORD = "start1";
	static final String RESET_PASSWORD = "start2";

	/**
	 * Prints a header line, then each text on its own indented line with line breaks turned into "
	 * / ", or a placeholder line when there is no text.
	 */
	static void show(String screen, List<String> texts) {
		System.out.println("==== " + screen);
		if (texts.isEmpty()) {
			System.out.println("  (no text shown)");
		}
		for (String text : texts) {
			System.out.println("  | " + text.replace("\n", " / "));
		}
	}

	static void show(String screen, Activity activity) {
		show(screen, Screens.texts(activity));
	}

	/** Drops (after printing) the screens the main screen opens over itself on its start. */
	static void skipOpened() {
		// Each queued intent is actually started so its texts can be shown, then finished; the
		// loop ends when getNextStartedActivity returns null.
		for (Intent opened; (opened = shadowOf(app()).getNextStartedActivity()) != null; ) {
			Activity over = start(opened);
			show("opened by the main screen (" + opened.getComponent().getShortClassName() + ")", over);
			over.finish();
		}
	}

	/** A logged-out user taps the profile tab: asked to log in, the launcher's login bar opens. */
	static LauncherActivity loginBar(MainActivity main) {
		click(main, DockTab.ME.getTitleResId());
		show("dialog", Screens.dialog());
		// The dialog message is checked exactly, and dialogButton answers the dialog so that the
		// launcher is started.
		assertEquals("需要登录才能继续操作,是否登录？", dialogMessage());
		dialogButton();
		LauncherActivity launcher = next(main, LauncherActivity.class);
		show("launcher with its login bar", launcher);
		return launcher;
	}

	/** Logs out from the settings; the launcher moves on to the main screen, logged out. */
	static MainActivity logout(final MainActivity main) {
		SettingActivity settings = settings(main);
		// The profile tab's nickname arrives from the server, so the test waits for it before
		// printing the main screen.
		waitFor("the profile tab's nickname", new Callable<Boolean>() {
			public Boolean call() {
				return Screens.texts(main).contains(app().getMember().getNickname());
			}
		});
		show("main screen, profile tab of " + app().getMember().getPhone(), main);
		show("settings", settings);
		// In this run the setting_feedback row brings the logout dialog, and its button starts the
		// logout awaited below.
		click(settings, R.id.setting_feedback);
		show("dialog", Screens.dialog());
		dialogButton();
		waitFor("the logout", new Callable<Boolean>() {
			public Boolean call() {
				return app().getMember() == null;
			}
		});
		assertNull(app().getToken());
		LauncherActivity launcher = next(settings, LauncherActivity.class);
		show("launcher after the logout", launcher);
		// After the logout the launcher moves on to the main screen by itself once its delay has
		// passed; 1500 ms covers that delay.
		idleFor(1500);
		MainActivity home = next(launcher, MainActivity.class);
		skipOpened();
		return home;
	}

	@Test
	public void startTheApp() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		LauncherActivity launcher = start(launch);
		show("launcher (" + launch.getComponent().getShortClassName() + ")", Screens.texts(launcher));
		idleFor(1500);
		final MainActivity main = next(launcher, MainActivity.class);
		skipOpened();
		// Home tab events come from the server. A filled first title shows they have arrived, and
		// 500 ms more lets the rest settle before printing.
		waitFor("the home tab's events", new Callable<Boolean>() {
			public Boolean call() {
				TextView first = (TextView) main.findViewById(R.id.title1);
				return first != null && first.getText().length() > 0;
			}
		});
		idleFor(500);
		show("main screen, home tab of " + app().getCurrentCity().getName(), Screens.texts(main));
		// Any dialog on top, such as the city offer, is printed only when one is showing.
		List<String> dialog = Screens.dialog();
		if (!dialog.isEmpty()) {
			show("dialog", dialog);
		}
		assertTrue(Screens.texts(main).contains(app().getCurrentCity().getName()));
	
		// register a new member in four steps from the launcher's register bar
		assertNull(app().getMember());
		LauncherActivity bar = loginBar(main);
		click(bar, R.id.register_btn);
		RegisterStep1Activity step1 = next(bar, RegisterStep1Activity.class);
		type(step1, R.id.txt_phone, NEW_PHONE);
		type(step1, R.id.input_password, NEW_PASSWORD);
		type(step1, R.id.input_confirm_password, NEW_PASSWORD);
		show("register step 1", step1);
		click(step1, R.id.btn_next);
		// Each register step waits for its next screen because moving on needs a server answer;
		// step 2's SMS code is read back from the stub server's record of sent codes.
		RegisterStep2Activity step2 = waitForNext(step1, RegisterStep2Activity.class);
		String code = StubServer.state().lastSmsCode(NEW_PHONE);
		type(step2, R.id.input_code, code);
		show("register step 2 (the SMS code the server sent)", step2);
		click(step2, R.id.btn_next);
		RegisterStep3Activity step3 = waitForNext(step2, RegisterStep3Activity.class);
		type(step3, R.id.input_nickname, "启动者");
		show("register step 3", step3);
		click(step3, R.id.btn_next);
		RegisterStep4Activity step4 = waitForNext(step3, RegisterStep4Activity.class);
		show("register step 4", step4);

		click(step4, R.id.reg_birthdate);
		DateTimePickerActivity datePicker = forResult(step4, DateTimePickerActivity.class);
		((DatePicker) datePicker.findViewById(R.id.datePicker)).updateDate(1990, 0, 15);
		show("birthday picker", datePicker);
		click(datePicker, R.id.tv_confirm);
		giveResult(step4, datePicker);
		click(step4, R.id.reg_gender);
		GenderPickerActivity genderPicker = forResult(step4, GenderPickerActivity.class);
		show("gender picker", genderPicker);
		click(genderPicker, R.id.maleButton);
		giveResult(step4, genderPicker);
		// the avatar: a picture from the gallery, cropped and uploaded
		click(step4, R.id.reg_avatar);
		final ObtainPhotoActivity photo = forResult(step4, ObtainPhotoActivity.class);
		show("photo source", photo);
		click(photo, R.id.select_address_button);
		// The gallery pick is answered directly with a picture URI from RegisterTest, since there
		// is no gallery here to answer it.
		IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, shadowOf(photo).getNextStartedActivity().getAction());
		shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(RegisterTest.picture(step4)));
		CropImgActivity crop = forResult(photo, CropImgActivity.class);
		click(crop, R.id.tv_confirm);
		giveResult(photo, crop);
		// The crop result makes the photo screen upload the avatar. That screen finishes only
		// after the upload answers, and then its result goes back to step 4.
		waitFor("the avatar upload", new Callable<Boolean>() {
			public Boolean call() {
				return photo.isFinishing();
			}
		});
		giveResult(step4, photo);
		show("register step 4, filled in", step4);
		click(step4, R.id.btn_skip);
		MainActivity member = waitForNext(step4, MainActivity.class);
		skipOpened();
		// The member record created on the server must match the logged-in member, with gender 1
		// as chosen by maleButton.
		int id = StubServer.state().memberIdByPhone(NEW_PHONE);
		assertTrue(id != 0);
		assertEquals(id, app().getMember().getMemberId());
		assertEquals("启动者", StubServer.state().member(id).getString("nickname"));
		assertEquals(1, StubServer.state().member(id).getInt("gender"));
		String registered = app().getToken();
		assertTrue(StubServer.state().tokenValid(registered));
		idleFor(500);
		show("main screen, registered member " + NEW_PHONE + " logged in", member);

		// log out from the settings
		MainActivity home = logout(member);
		assertNull(app().getMember());

		// log in again with the new password
		bar = loginBar(home);
		click(bar, R.id.login_btn);
		LoginActivity login = next(bar, LoginActivity.class);
		show("login screen", login);
		submitLogin(login, NEW_PHONE, NEW_PASSWORD);
		member = next(login, MainActivity.class);
		skipOpened();
		assertEquals(id, app().getMember().getMemberId());
		String loggedIn = app().getToken();
		assertTrue(StubServer.state().tokenValid(loggedIn));
		// A fresh login invalidates the registration token on the server, so only the newest token
		// stays valid.
		assertFalse(StubServer.state().tokenValid(registered));
		idleFor(500);
		show("main screen, " + NEW_PHONE + " logged in again", member);

		// log out, then reset the password by SMS from the login screen
		home = logout(member);
		bar = loginBar(home);
		click(bar, R.id.login_btn);
		login = next(bar, LoginActivity.class);
		type(login, R.id.phone_input, NEW_PHONE);
		// one SMS a minute, by the wall clock: the register's send is moved back rather than waited for
		app().setLastSmsTime(System.currentTimeMillis() - 60000);
		click(login, R.id.send_sms_btn);
		ResetPassActivity reset = waitForNext(login, ResetPassActivity.class);
		code = StubServer.state().lastSmsCode(NEW_PHONE);
		type(reset, R.id.input_code, code);
		type(reset, R.id.input_password, RESET_PASSWORD);
		type(reset, R.id.input_confirm_password, RESET_PASSWORD);
		show("reset password (the SMS code the server sent)", reset);
		click(reset, R.id.btn_skip);
		// Submitting the reset logs the member in. The main screen opens with the same member id
		// and a new valid token, and the previous login's token is no longer valid.
		member = waitForNext(reset, MainActivity.class);
		skipOpened();
		assertEquals(id, app().getMember().getMemberId());
		assertEquals(NEW_PHONE, app().getMember().getPhone());
		assertTrue(StubServer.state().tokenValid(app().getToken()));
		assertFalse(StubServer.state().tokenValid(loggedIn));
		idleFor(500);
		show("main screen, " + NEW_PHONE + " logged in with the reset password", member);
	}
}
