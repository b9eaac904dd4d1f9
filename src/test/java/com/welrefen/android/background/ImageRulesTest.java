/*
 * Loads images through the loader owned by a launcher screen, driving that screen's lifecycle by
 * hand. A load issued while the screen is paused is held back and shown on resume. A picture the
 * stub server lacks shows the placeholder passed in and leaves no file in the disk cache.
 */
package com.welrefen.android.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.LauncherActivity;
import com.welrefen.android.common.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Image rules: a screen's loader delivers nothing while the screen is paused and catches up when it
 * resumes; a picture the server doesn't have shows the placeholder asked for and is not cached.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageRulesTest extends AppTest {

	/**
	 * Base URL of the pictures the stub server serves.
	 */
	static final String PICS = "http://open.service.example/pics/";

	@Test
	public void pausedScreenGetsItsImageOnResumeAndMissingImageShowsThePlaceholder() throws Exception {
		Intent intent = new Intent(app(), LauncherActivity.class).putExtra("needLogin", "needLogin");
		ActivityController<LauncherActivity> screen = Robolectric.buildActivity(LauncherActivity.class, intent).setup();
		// The loader belongs to this screen, so it follows the screen's pause and resume.
		ImageLoader loader = screen.get().getDispatcher();
		final ImageView poster = new ImageView(screen.get());

		// Paused before the load, so the picture arrives while nothing may be delivered.
		screen.pause();
		loader.load(PICS + "event3.jpg", poster, true);
		// The real sleep gives the background download time to finish, and idleFor then runs the
		// main looper; the view still has no drawable.
		Thread.sleep(1500);
		idleFor(10);
		assertNull(poster.getDrawable());
		screen.resume();
		// 800 pixels wide, as the server drew it.
		assertEquals(800, shown(poster).getWidth());

		final ImageView missing = new ImageView(screen.get());
		loader.load(PICS + "nothing.jpg", missing, R.drawable.item_placeholder, true);
		// 32 pixels wide, the size of the placeholder bitmap here.
		assertEquals(32, shown(missing).getWidth());
		assertFalse(new File(app().getCacheDirFile(), "nothing.jpg").exists());
	}

	/**
	 * Polls until the view holds a bitmap drawable with a bitmap, then returns that bitmap.
	 */
	static Bitmap shown(final ImageView view) {
		waitFor("an image in the view", new Callable<Boolean>() {
			public Boolean call() {
				return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
			}
		});
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}
}
