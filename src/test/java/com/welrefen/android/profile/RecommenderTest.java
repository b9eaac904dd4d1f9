/*
 * Drives the recommender screen reached from the settings. An unregistered phone brings a refusal
 * dialog and leaves the member's refereeId at 0. A registered phone sets refereeId on the stub
 * server and disables the phone field. Reopening the screen then shows the recommender's name and
 * phone. The static recommender helper is shared with ProfileRulesTest, which opens the same
 * screen from its own settings.
 */
package com.welrefen.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.RecommendorActivity;
import com.welrefen.android.activity.SettingActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** The settings' recommender row shows none, refuses an unknown phone, sets a member, and shows them after. */
@RunWith(RobolectricTestRunner.class)
public class RecommenderTest extends ProfileBase {

	static RecommendorActivity recommender(SettingActivity settings) {
		click(settings, R.id.setting_recommend);
		// Waits for the recommender screen to be started, rather than expecting it to be started
		// immediately after the click.
		return waitForNext(settings, RecommendorActivity.class);
	}

	@Test
	public void unknownPhoneRefusedThenSetAndShown() throws Exception {
		SettingActivity settings = settings(profileTab());
		final RecommendorActivity first = recommender(settings);
		assertEquals(View.VISIBLE, first.findViewById(R.id.btn_skip).getVisibility());

		type(first, R.id.recommendor_phone, "13899999999");
		click(first, R.id.btn_skip);
		// The refusal depends on the server's answer, so the test polls until a dialog is showing
		// whose message contains the not-registered text.
		waitFor("the refusal", new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && d.findViewById(R.id.message) != null
						&& ((TextView) d.findViewById(R.id.message)).getText().toString().contains("还没有注册");
			}
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		// idleFor(0) runs what the dialog's button posted, so the cleared phone field can be
		// checked afterwards.
		idleFor(0);
		assertEquals("", text(first, R.id.recommendor_phone));
		assertEquals(0, StubServer.state().member(10001).getInt("refereeId"));

		type(first, R.id.recommendor_phone, "13800000002");
		click(first, R.id.btn_skip);
		waitFor("the recommender set", new Callable<Boolean>() {
			public Boolean call() {
				return !first.findViewById(R.id.recommendor_phone).isEnabled();
			}
		});
		assertEquals(10002, StubServer.state().member(10001).getInt("refereeId"));

		RecommendorActivity again = recommender(settings);
		assertTrue(text(again, R.id.recommendor_summary).contains("阿兰"));
		assertEquals("13800000002", text(again, R.id.recommendor_phone));
		assertFalse(again.findViewById(R.id.recommendor_phone).isEnabled());
	}
}
