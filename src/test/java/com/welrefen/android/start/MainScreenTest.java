package com.welrefen.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.model.DockTab;
import com.welrefen.android.model.TrackingAction;
import com.welrefen.android.services.ExitUploadService;
import com.welrefen.android.widget.BaseFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** The ME tab reloads after 20 s; back twice uploads the quit event and leaves. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

	static Fragment shown(MainActivity main, DockTab tab) {
		Fragment[] fragments = ReflectionHelpers.getField(main, "tabFragments");
		Fragment f = fragments[tab.ordinal()];
		assertTrue(f.isAdded() && !f.isHidden());
		return f;
	}

	@Test
	public void meReloadsAfterTwentySecondsAndBackTwiceUploadsTheQuitEvent() {
		login(PHONE, PASSWORD);
		shadowOf(app()).clearNextStartedActivities();
		final MainActivity main = launch();

		click(main, DockTab.ME.getTitleResId());
		Fragment first = shown(main, DockTab.ME);
		click(main, DockTab.ACTIVITY.getTitleResId());
		click(main, DockTab.ME.getTitleResId());
		assertSame(first, shown(main, DockTab.ME));
		// The app reads the wall clock, which the looper's clock does not move: its last ME visit goes 21 s back.
		ReflectionHelpers.setField(main, "lastMeTabTime", (Long) ReflectionHelpers.getField(main, "lastMeTabTime") - 21000);
		click(main, DockTab.ACTIVITY.getTitleResId());
		click(main, DockTab.ME.getTitleResId());
		Fragment second = shown(main, DockTab.ME);
		assertNotSame(first, second);
		assertTrue(!first.isAdded());
		// the fresh fragment is joined to the main screen as the first ones are
		assertSame(main, ((BaseFragment) second).getMainActivity());
		assertEquals("小明", ((TextView) second.getView().findViewById(R.id.nickname_text)).getText().toString());

		// Back once only warns, and so does a second press more than 3 s later (the wall clock again:
		// the first press goes 3.1 s back); a press within 3 s starts the exit upload and closes the screens.
		shadowOf(app()).clearStartedServices();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出【有约】", ShadowToast.getTextOfLatestToast());
		ReflectionHelpers.setField(main, "lastBackPressTime", (Long) ReflectionHelpers.getField(main, "lastBackPressTime") - 3100);
		ShadowToast.reset();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出【有约】", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app()).getNextStartedService());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent exit = shadowOf(app()).getNextStartedService();
		assertEquals(ExitUploadService.class.getName(), exit.getComponent().getClassName());
		assertTrue(main.isFinishing());

		// The service uploads QUIT_APP and stops itself (its onDestroy, which ends the process, is not run here).
		final ExitUploadService service = Robolectric.buildService(ExitUploadService.class, exit).create().get();
		waitFor("the quit event", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(service).isStoppedBySelf();
			}
		});
		// other events of the same queue may reach the server after it
		JSONObject quit = null;
		for (JSONObject e : server.StubServer.state().opEvents()) {
			if (e.optInt("opEventId") == TrackingAction.QUIT_APP.ordinal()) {
				quit = e;
			}
		}
		assertNotNull(quit);
		assertEquals("关闭App", quit.optString("opEventName"));
		assertEquals(app().getDeviceUuid(), quit.optString("deviceId"));
	}
}
