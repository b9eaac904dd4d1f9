package com.welrefen.android.account;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.LauncherActivity;
import com.welrefen.android.activity.LoginActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.SettingActivity;
import com.welrefen.android.model.DockTab;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the account tests share: the login screen and the app's one-button dialogs. */
public abstract class AccountTest extends AppTest {

	/** The launcher with its login bar, as the app opens it for a logged-out user. */
	static LauncherActivity loginBar() {
		return start(new Intent(app(), LauncherActivity.class).putExtra("needLogin", "needLogin"));
	}

	/** The login screen as the launcher's login bar opens it. */
	static LoginActivity loginScreen() {
		LauncherActivity launcher = loginBar();
		click(launcher, R.id.login_btn);
		return next(launcher, LoginActivity.class);
	}

	/** Types phone and password, taps login and waits until the request is over (the button is enabled again). */
	protected static void submitLogin(final LoginActivity login, String phone, String password) {
		type(login, R.id.phone_input, phone);
		type(login, R.id.password_input, password);
		click(login, R.id.login_btn);
		waitFor("the login reply", new Callable<Boolean>() {
			public Boolean call() {
				return login.findViewById(R.id.login_btn).isEnabled();
			}
		});
	}

	/** Logs in through the login screen and returns the main screen it opens. */
	static MainActivity loginToMain(String phone, String password) {
		LoginActivity login = loginScreen();
		submitLogin(login, phone, password);
		return next(login, MainActivity.class);
	}

	/** The profile tab of the main screen (the dock's ME). */
	static void profileTab(MainActivity main) {
		click(main, DockTab.ME.getTitleResId());
		waitFor("the profile tab", new Callable<Boolean>() {
			public Boolean call() {
				return app().getCurrentFrame() == DockTab.ME;
			}
		});
	}

	/** The settings screen as the profile tab's settings button opens it. */
	protected static SettingActivity settings(MainActivity main) {
		profileTab(main);
		click(main, R.id.button_settings);
		return next(main, SettingActivity.class);
	}

	/** Starts the screen the activity asked a result of, after checking its class. */
	@SuppressWarnings("unchecked")
	/** The message of the dialog shown last, if it is showing. */
	protected static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.message) == null) {
			return null;
		}
		return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
	}

	static void waitForDialog(final String message) {
		waitFor("the dialog " + message, new Callable<Boolean>() {
			public Boolean call() {
				return message.equals(dialogMessage());
			}
		});
	}

	static void waitForToast(final String text) {
		waitFor("the toast " + text, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Taps the positive button of the dialog shown last. */
	protected static void dialogButton() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		dialog.findViewById(R.id.positiveBtn).performClick();
		idleFor(0);
	}
}
