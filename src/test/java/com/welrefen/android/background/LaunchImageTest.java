package com.welrefen.android.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.LauncherActivity;
import com.welrefen.android.services.GetNextLaunchImgService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Each launcher start runs GetNextLaunchImgService, which keeps the image folder in step with
 * the constants' welcomeImages; a later start shows one of the downloaded images.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchImageTest extends AppTest {

	@Test
	public void welcomeImagesAreDownloadedAndALaterStartShowsOne() {
		final File folder = new File(app().getImgDir());
		// first start: the constants arrive; the service the launcher asked for runs
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		LauncherActivity first = start(launch);
		waitFor("the constants", new Callable<Boolean>() {
			public Boolean call() {
				return app().isSystemConstantsLoaded();
			}
		});
		assertEquals(2, app().getSysConstants().optJSONArray("welcomeImages").length());
		runService(first);
		// (the first run only makes the folder; the next one fetches the list)
		runService(start(launch));
		String[] names = folder.list();
		Arrays.sort(names);
		assertEquals("[launch1.jpgpics, launch2.jpgpics]", Arrays.toString(names));

		// a later start shows one of them (480x800 as the server drew them) behind the launcher
		LauncherActivity later = start(launch);
		Drawable bg = later.findViewById(R.id.root).getBackground();
		assertTrue(bg instanceof BitmapDrawable);
		Bitmap shown = ((BitmapDrawable) bg).getBitmap();
		assertNotNull(shown);
		assertEquals(480, shown.getWidth());
		assertEquals(800, shown.getHeight());
	}

	/** Runs the launch-image service the launcher started, as the system would. */
	static void runService(Activity launcher) {
		Intent intent = shadowOf(launcher).getNextStartedService();
		assertEquals(GetNextLaunchImgService.class.getName(), intent.getComponent().getClassName());
		final Service service = Robolectric.buildService(GetNextLaunchImgService.class, intent).create().startCommand(0, 1).get();
		waitFor("the launch image service to stop", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(service).isStoppedBySelf();
			}
		});
	}
}
