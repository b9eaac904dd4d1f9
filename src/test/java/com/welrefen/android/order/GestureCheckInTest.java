package com.welrefen.android.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.MyInvalidTicketsActivity;
import com.welrefen.android.activity.MyTicketsActivity;
import com.welrefen.android.activity.NinePointsCheckActivity;
import com.welrefen.android.activity.TicketDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Staff draw the event's gesture on the holder's phone. A wrong one is refused; the right one
 * checks the ticket in on the server (entry number and passphrase), or offline queues a record for
 * the uploader. My tickets' footer then lists the used ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureCheckInTest extends OrderJobs {

	@Test
	public void rightGestureChecksInOnlineAndOffline() throws Exception {
		server().giveTickets(me(), 301, 31, 2);
		MainActivity main = loggedIn();
		MyTicketsActivity tickets = myTickets(main, 2);

		NinePointsCheckActivity check = checkScreen(tickets, 0);
		int online = NinePointsCheckActivity.ticket.getTicketId();
		draw(check, 1, 2, 3);
		assertEquals("手势错误，请查证后再试", toast());
		draw(check, 2, 5, 8);
		android.app.Dialog passed = dialog("入场序号：1\n密码短语：");
		assertTrue(((android.widget.TextView) passed.findViewById(R.id.message)).getText().toString().matches("(?s).*密码短语：\\d{4}"));
		View ok = passed.findViewById(R.id.positiveBtn);
		assertEquals(2, ticket(me(), online).getInt("ticketStatus"));
		ok.performClick();
		assertTrue(check.isFinishing());

		// offline: the check-in is kept for the uploader
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		connect(cm, null);
		check = checkScreen(tickets, 1);
		int offline = NinePointsCheckActivity.ticket.getTicketId();
		draw(check, 2, 5, 8);
		dialog("购票手机：" + PHONE);
		assertEquals(offline, app().getTicketCheckingLog().peek().getTicketId());
		connect(cm, network);

		MyInvalidTicketsActivity used = follow(tickets, R.id.right_button, MyInvalidTicketsActivity.class);
		waitFor("the used ticket", () -> used.getAdapter().getCount() == 1);
		assertEquals("非可用票（1）", text(used, R.id.item_count));
	}

	static void connect(ConnectivityManager cm, NetworkInfo network) {
		shadowOf(cm).setActiveNetworkInfo(network);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idleFor(10);
	}

	/** The ticket's detail, its check button, and the staff's confirmation. */
	static NinePointsCheckActivity checkScreen(MyTicketsActivity tickets, int row) {
		shadowOf(list(tickets, R.id.ticket_list)).performItemClick(row);
		TicketDetailActivity detail = next(tickets, TicketDetailActivity.class);
		NinePointsCheckActivity check = follow(detail, R.id.check_button, NinePointsCheckActivity.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(10);
		return check;
	}

	/** Drags a finger across the points (1 to 9, row by row) of the pattern view. */
	static void draw(NinePointsCheckActivity check, int... points) {
		View view = check.findViewById(R.id.nine_points_view);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			float x = ((points[i] - 1) % 3 + 0.5f) * view.getWidth() / 3, y = ((points[i] - 1) / 3 + 0.5f) * view.getHeight() / 3;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
		}
		idleFor(10);
	}
}
