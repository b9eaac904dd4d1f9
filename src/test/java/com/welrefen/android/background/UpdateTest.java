/*
 * The stub server publishes a release one version above the app, and the main screen is launched
 * to check the update dialog's text and buttons. External storage is mounted, and a one-byte file
 * is planted at the card's shared update path. Only then does the positive button start the
 * download. The test polls the main activity's started intents for an ACTION_VIEW. It checks the
 * APK MIME type, the file name and its parent folder, and that the bytes match what the server
 * serves.
 */
package com.welrefen.android.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import server.StubServer;

/** A release newer than the app shows the update dialog; the APK download reaches the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppTest {

	@Test
	public void newerReleaseIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
		// One above the app's own version code, so the release counts as newer.
		StubServer.state().publishRelease(app().getVersionCode() + 1, "2.0", "修复了若干问题", false);
		final MainActivity main = launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertEquals("修复了若干问题", text(dialog, R.id.message));
		assertEquals("马上下载", text(dialog, R.id.positiveBtn));
		assertEquals("暂不更新", text(dialog, R.id.negativeBtn));

		// the phone's SD card is mounted: the APK goes to the app's own Update folder there, and one
		// that another app left in a shared folder of the card is not installed
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File planted = new File(Environment.getExternalStorageDirectory(), "yoyu/Update/yoyu_2.0.apk");
		planted.getParentFile().mkdirs();
		// A single byte cannot equal the served APK, so the final comparison fails if this planted
		// file is the one handed over.
		Files.write(planted.toPath(), new byte[] {1});
		dialog.findViewById(R.id.positiveBtn).performClick();
		final Intent[] installer = new Intent[1];
		// The download finishes off the test thread, so started intents are polled; each poll
		// takes one intent from the queue and skips any that are not VIEW.
		waitFor("the installer", new Callable<Boolean>() {
			public Boolean call() {
				installer[0] = shadowOf(main).getNextStartedActivity();
				return installer[0] != null && Intent.ACTION_VIEW.equals(installer[0].getAction());
			}
		});
		assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
		assertEquals("application/vnd.android.package-archive", installer[0].getType());
		File apk = new File(installer[0].getData().getPath());
		assertEquals("yoyu_2.0.apk", apk.getName());
		assertEquals("Update", apk.getParentFile().getName());
		// The whole content is compared, so a partial download fails here as well.
		InputStream served = new URL(StubServer.state().releaseUrl()).openStream();
		assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
	}

	/**
	 * Reads the text of a dialog's TextView by id; a missing id or a view of another type throws.
	 */
	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
