package com.welrefen.android.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.MyTicketsActivity;
import com.welrefen.android.activity.NinePointsCheckActivity;
import com.welrefen.android.activity.TicketDetailActivity;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.DockTab;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import server.State;
import server.StubServer;

/**
 * Error reports, operation events and a ticket checked offline on the nine-point screen
 * reach the server through the background uploader (every 10 s while online).
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest extends AppTest {

	@Test
	public void errorsEventsAndOfflineCheckInsReachTheServer() throws Exception {
		final State state = StubServer.state();
		final int memberId = state.memberIdByPhone(PHONE);
		state.giveTickets(memberId, 301, 31, 1); // the free ticket of the reading club, on now
		login(PHONE, PASSWORD);

		// the ticket list, the ticket, the nine-point check screen (staff confirm)
		final MyTicketsActivity tickets = start(new Intent(app(), MyTicketsActivity.class));
		final ListView list = (ListView) tickets.findViewById(R.id.ticket_list);
		waitFor("the tickets", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 0;
			}
		});
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		TicketDetailActivity detail = next(tickets, TicketDetailActivity.class);
		// the phone is on silent: no beep to play (the beep is not what this test is about)
		((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		click(detail, R.id.check_button);
		NinePointsCheckActivity check = next(detail, NinePointsCheckActivity.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// offline: the right pattern (2,5,8) is recorded on the phone
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idleFor(10);
		draw(check.findViewById(R.id.nine_points_view), 2, 5, 8);
		assertEquals(1, app().getTicketCheckingLog().size());
		String shown = ((TextView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
		assertTrue(shown, shown.startsWith("购票手机：" + PHONE));

		// online again: an error is logged and a dock tab is opened (an operation event)
		shadowOf(cm).setActiveNetworkInfo(online);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idleFor(10);
		ErrorLogger.logError("bg", "测试错误：上传");
		MainActivity main = launch();
		main.findViewById(DockTab.TOPIC.getTitleResId()).performClick();

		// the uploader sends every 10 s: errors, then events, then check-ins
		Thread.sleep(9000);
		waitFor("the uploads", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return state.tickets(memberId, app().getDeviceUuid()).getJSONObject(0).optInt("ticketStatus") == 2; // used
			}
		});
		assertTrue(app().getTicketCheckingLog().isEmpty());
		boolean reported = false;
		for (JSONObject e : state.errorReports()) {
			reported |= e.optString("detail").equals("测试错误：上传");
		}
		assertTrue(reported);
		JSONObject event = null;
		for (JSONObject e : state.opEvents()) {
			if (e.optString("opEventName").equals(DockTab.TOPIC.getDockItem().getDescription())) {
				event = e;
			}
		}
		assertNotNull(event);
		assertEquals(memberId, event.optInt("memberId"));
	}

	/** Drags across the pattern view's points (1-9, row by row) and lifts the finger. */
	private static void draw(View view, int... points) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			float x = ((points[i] - 1) % 3 + 0.5f) * view.getWidth() / 3f;
			float y = ((points[i] - 1) / 3 + 0.5f) * view.getHeight() / 3f;
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, x, y, 0));
		}
		idleFor(10);
	}
}
