/*
 * Drives the app from its launcher intent to the main screen and checks the bottom dock. Each of
 * the three open tabs shows only its own fragment and becomes the app's current frame, while the
 * two member tabs show a login prompt instead. Confirming that prompt opens the launcher with its
 * login bar visible.
 */
package com.welrefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welrefen.android.activity.LauncherActivity;
import com.welrefen.android.model.DockTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

	@Test
	public void launcherLeadsToMainScreenWhoseDockOpensEachTab() throws Exception {
		FragmentActivity main = launch();
		for (DockTab tab : new DockTab[] { DockTab.TOPIC, DockTab.CREATE, DockTab.ACTIVITY }) {
			main.findViewById(tab.getTitleResId()).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// tabFragments is read by reflection and indexed by DockTab ordinal, so its order must
			// follow the enum's.
			Fragment[] fragments = ReflectionHelpers.getField(main, "tabFragments");
			for (DockTab other : DockTab.values()) {
				Fragment f = fragments[other.ordinal()];
				// Only the clicked tab's fragment may be added and not hidden; every other one
				// must be unadded or hidden.
				assertEquals(other == tab, f.isAdded() && !f.isHidden());
			}
			assertEquals(tab, app().getCurrentFrame());
		}

		// MSG and ME need a member: a logged-out user is asked to log in, and the tab stays.
		for (DockTab tab : new DockTab[] { DockTab.MSG, DockTab.ME }) {
			main.findViewById(tab.getTitleResId()).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Dialog prompt = ShadowDialog.getLatestDialog();
			assertTrue(prompt.isShowing());
			// The frame stays ACTIVITY, the last tab the first loop opened.
			assertEquals(DockTab.ACTIVITY, app().getCurrentFrame());
			prompt.findViewById(R.id.negativeBtn).performClick();
		}
		main.findViewById(DockTab.ME.getTitleResId()).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LauncherActivity.class.getName(), login.getComponent().getClassName());
		Activity loginBar = start(login);
		assertEquals(View.VISIBLE, loginBar.findViewById(R.id.login_bar).getVisibility());
	}
}
