/*
 * Publishes a release newer than the installed one and marked as forced, then launches the app.
 * The update dialog must show the release text with only "download" and "exit" buttons, and
 * pressing exit finishes the main screen.
 */
package com.welrefen.android.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** Update rule: a forced release leaves only "download" or "exit"; exiting closes the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest extends AppTest {

	@Test
	public void forcedUpdateOffersOnlyDownloadOrExit() {
		// One version code above the app's own makes the release newer; it is published before the
		// launch so the start-up check sees it.
		StubServer.state().publishRelease(app().getVersionCode() + 1, "3.0", "旧版本已停止服务", true);
		MainActivity main = launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("旧版本已停止服务", UpdateTest.text(dialog, R.id.message));
		assertEquals("马上下载", UpdateTest.text(dialog, R.id.positiveBtn));
		assertEquals("退出有约", UpdateTest.text(dialog, R.id.negativeBtn));

		dialog.findViewById(R.id.negativeBtn).performClick();
		// Exiting finishes the screen rather than just closing the dialog.
		assertTrue(main.isFinishing());
	}
}
