/*
 * Turns organizer mode on through a long press in settings, then reaches the ticket checker from a
 * long press on a feed card in the restarted main screen. Identity cards are given through scan,
 * which hands the checker a QR result. Two cards are refused, and only SN shows the verified
 * layout. The download then fills the counts from the three tickets seeded for two other members
 * and writes one file line per ticket. The sync status icon is polled last.
 */
package com.welrefen.android.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.welrefen.android.R;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.SettingActivity;
import com.welrefen.android.activity.TicketCheckerActivity;
import com.welrefen.android.model.DockTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * A long press on the settings' about row turns organizer mode on; a long press on a feed card
 * then opens the event's ticket checker, which only the event's identity card unlocks. The tickets
 * download into a file and the first sync round with the server succeeds.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketCheckerTest extends OrderJobs {

	/**
	 * The card that unlocks the checker. scan encodes it as the QR code the camera sees.
	 */
	static final String SN = "GZ2024EV0003SN000003";

	@Test
	public void organizerUnlocksTheCheckerAndDownloadsTheTickets() throws Exception {
		// Three tickets in all (2 + 1) for members other than me. This is the total the checker
		// shows and the line count of the file.
		server().giveTickets(10002, 301, 31, 2);
		server().giveTickets(10003, 301, 31, 1);
		MainActivity main = loggedIn();
		click(main, DockTab.ME.getTitleResId());
		SettingActivity settings = follow(main, R.id.button_settings, SettingActivity.class);
		settings.findViewById(R.id.setting_about).performLongClick();
		assertEquals("主办方模式已开启。", toast());
		// Clearing first means the next started screen is the MainActivity that appears once the
		// old main screen is resumed.
		clearStarted(main);
		resume(main);
		MainActivity organizer = next(main, MainActivity.class);
		waitFor("the feed", () -> withText(organizer.getWindow().getDecorView(), "聚会") != null);
		// The tab is found by its label text and clicked.
		withText(organizer.getWindow().getDecorView(), "聚会").performClick();
		ViewPager pager = (ViewPager) organizer.findViewById(R.id.viewpager);
		waitFor("the feed card", () -> withText(page(pager), "江边读书会") != null);
		View card = withText(page(pager), "江边读书会");
		// Climbs from the title text to the first ancestor whose id is either image box. That card
		// view is the one long-pressed.
		while (card.getId() != R.id.imageBox1 && card.getId() != R.id.imageBox2) {
			card = (View) card.getParent();
		}
		clearStarted(organizer);
		card.performLongClick();
		TicketCheckerActivity checker = next(organizer, TicketCheckerActivity.class);
		assertEquals("江边读书会", text(checker, R.id.checker_event_name));

		// The first card is refused at once with the invalid-card toast. The second is refused
		// only after a server answer, and the unverified layout stays shown.
		identityCard(checker, "GZ2024EV0003");
		assertEquals("无效的身份验证卡！", toast());
		identityCard(checker, "GZ2024EV0001SN000001");
		waitFor("the refusal", () -> "无法得到验票授权".equals(toast()));
		assertEquals(View.VISIBLE, checker.findViewById(R.id.unverified_layout).getVisibility());
		identityCard(checker, SN);
		waitFor("the authorization", () -> checker.findViewById(R.id.verified_layout).getVisibility() == View.VISIBLE);
		// Before the download no ticket count is known, so N/A is shown.
		assertEquals("N/A", text(checker, R.id.total_count));

		click(checker, R.id.verify_button);
		// The download fills the counts, 3 available and 0 used, and writes one line per ticket to
		// the file getAtlFile(3) names.
		waitFor("the tickets", () -> "3".equals(text(checker, R.id.total_count)));
		assertEquals("3", text(checker, R.id.available_count));
		assertEquals("0", text(checker, R.id.used_count));
		assertEquals(3, com.welrefen.android.util.FileUtils.readLines(app().getAtlFile(3)).size());
		// the sync thread's first round reports success (its status dot goes off again)
		ImageView status = (ImageView) checker.findViewById(R.id.checker_status_icon);
		// The shadow records which drawable resource the icon was created from. That is how the
		// off dot is told apart from the other state.
		waitFor("the synced status", () -> status.getDrawable() != null
				&& shadowOf(status.getDrawable()).getCreatedFromResId() == R.drawable.scrolling_point_off);
	}

	/**
	 * Reads the adapter's private pageViews list by reflection and returns the current page's
	 * view, so the search stays inside the shown page.
	 */
	static View page(ViewPager pager) {
		List<?> pages = ReflectionHelpers.getField(pager.getAdapter(), "pageViews");
		return (View) pages.get(pager.getCurrentItem());
	}

	/** The organizer scans the card after the checker's prompt. */
	static void identityCard(TicketCheckerActivity checker, String card) throws Exception {
		// The order matters: the button, then the dialog's confirm, then scan. scan peeks the
		// result request the confirm leads to.
		click(checker, R.id.verify_identity_button);
		dialog("身份验证卡").findViewById(R.id.positiveBtn).performClick();
		scan(checker, card);
	}
}
