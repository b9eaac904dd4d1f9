package com.welrefen.android.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.LauncherActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.model.Event3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.Callable;

import server.StubServer;

/**
 * An event image from the server shows in its ImageView and is kept on disk; after the main
 * screen is closed (its bitmaps released), a later start shows it again from the disk cache.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadTest extends AppTest {

	@Test
	public void serverImageShowsThenComesFromTheDiskCache() {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		LauncherActivity launcher = start(launch);
		idleFor(1500);
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class,
				shadowOf(launcher).getNextStartedActivity()).setup();
		Bitmap downloaded = shownEventImage(first.get());
		String file = fileOf(first.get());
		assertEquals(1, StubServer.state().pictureServed(file));
		assertTrue(new File(app().getCacheDirFile(), file).isFile());

		// closing the main screen releases its bitmaps from memory
		first.pause().stop().destroy();
		idleFor(10);
		assertTrue(downloaded.isRecycled());

		// the next start shows the same picture, read from the disk, without asking the server again
		MainActivity later = launch();
		Bitmap cached = shownEventImage(later);
		assertEquals(file, fileOf(later));
		assertNotSame(downloaded, cached);
		assertEquals(1, StubServer.state().pictureServed(file));
	}

	/** Waits for the home tab's first event image (800x500 as the server drew it) and returns it. */
	static Bitmap shownEventImage(final Activity main) {
		final Bitmap[] shown = new Bitmap[1];
		waitFor("the event image", new Callable<Boolean>() {
			public Boolean call() {
				ImageView image = (ImageView) main.findViewById(R.id.image1);
				Drawable d = image == null ? null : image.getDrawable();
				shown[0] = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
				return shown[0] != null && !shown[0].isRecycled() && shown[0].getWidth() == 800;
			}
		});
		assertEquals(500, shown[0].getHeight());
		return shown[0];
	}

	/** The file name of the first event's image URL, found through the title beside it. */
	static String fileOf(Activity main) {
		String name = ((TextView) main.findViewById(R.id.title1)).getText().toString();
		SparseArray events = app().getEventTickets();
		for (int i = 0; i < events.size(); i++) {
			Event3 e = (Event3) events.valueAt(i);
			if (e.getName().equals(name)) {
				return e.getImage().substring(e.getImage().lastIndexOf('/') + 1);
			}
		}
		throw new AssertionError("no event named " + name);
	}
}
