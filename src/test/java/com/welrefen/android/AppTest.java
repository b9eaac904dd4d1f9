package com.welrefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welrefen.android.activity.LauncherActivity;
import com.welrefen.android.activity.MainActivity;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What the tests share: the app started as the program joins it (its launcher intent), the server
 * replacement in this JVM, and waiting for the main looper and the app's background threads.
 */
public abstract class AppTest {

	public static final String PHONE = "13800000001";
	public static final String PASSWORD = "123456";

	@BeforeClass
	public static void startServer() {
		server.StubServer.start();
	}

	protected static Tonight app() {
		return (Tonight) RuntimeEnvironment.getApplication();
	}

	/** Builds and shows the activity an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return (T) Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the screen that `from` asked for last, after checking its class. */
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started by " + from.getClass().getSimpleName(), intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return start(intent);
	}

	/** Waits for the activity to start the next screen, then starts it. */
	protected static <T extends Activity> T waitForNext(final Activity from, Class<T> expected) {
		waitForScreen(from);
		return next(from, expected);
	}

	/** Waits until the activity has asked for another screen. */
	protected static void waitForScreen(final Activity from) {
		waitFor("a screen from " + from.getClass().getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
	}

	/** Starts the screen the activity asked a result of, after checking its class. */
	protected static <T extends Activity> T forResult(Activity from, Class<T> expected) {
		IntentForResult asked = shadowOf(from).peekNextStartedActivityForResult();
		assertNotNull(asked);
		assertEquals(expected.getName(), asked.intent.getComponent().getClassName());
		return next(from, expected);
	}

	/** Hands the finished screen's result back to the one that asked for it. */
	protected static void giveResult(Activity to, Activity finished) {
		assertTrue(finished.isFinishing());
		IntentForResult asked = shadowOf(to).getNextStartedActivityForResult();
		shadowOf(to).receiveResult(asked.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		idleFor(0);
	}

	/** Brings a screen back into view after another one covered it, as the system does. */
	protected static void restart(Activity activity) {
		Instrumentation system = new Instrumentation();
		system.callActivityOnRestart(activity);
		system.callActivityOnStart(activity);
	}

	/** Hands the result `callee` finished with back to the screen that started it for a result. */
	protected static void back(Activity caller, Activity callee) {
		assertTrue(callee.isFinishing());
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The dialog a guest gets where a member is needed; it is dismissed. */
	protected static void assertLoginPrompt() {
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals(true, prompt != null && prompt.isShowing());
		assertEquals("需要登录才能继续操作,是否登录？", ((TextView) prompt.findViewById(R.id.message)).getText().toString());
		prompt.findViewById(R.id.negativeBtn).performClick();
		idleFor(0);
	}

	/** The launcher from the manifest's launcher intent, then the main screen it moves on to. */
	protected static MainActivity launch() {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		LauncherActivity launcher = start(launch);
		idleFor(1500);
		return next(launcher, MainActivity.class);
	}

	/** Lets the main looper run for a while of its clock. */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper and waits for background work until the condition holds (30 s at most). */
	protected static void waitFor(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 30000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting for " + what);
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Logs in through the login screen that the launcher's login bar opens. */
	protected static void login(String phone, String password) {
		Intent intent = new Intent(app(), LauncherActivity.class).putExtra("needLogin", "needLogin");
		LauncherActivity launcher = start(intent);
		click(launcher, R.id.login_btn);
		Activity login = next(launcher, com.welrefen.android.activity.LoginActivity.class);
		type(login, R.id.phone_input, phone);
		type(login, R.id.password_input, password);
		click(login, R.id.login_btn);
		waitFor("the login", new Callable<Boolean>() {
			public Boolean call() {
				return app().getMember() != null;
			}
		});
	}
}
