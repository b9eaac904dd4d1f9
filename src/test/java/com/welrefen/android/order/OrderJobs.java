package com.welrefen.android.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.CaptureActivity;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.MyTicketsActivity;
import com.welrefen.android.activity.OrderPaymentActivity;
import com.welrefen.android.activity.SelectTicketActivity;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.DockTab;
import com.zxing.encoding.QrCodeEncoder;

import android.app.Instrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** What the ticket and order tests share: a logged-in start, an event's detail, dialogs and toasts. */
abstract class OrderJobs extends AppTest {

	/** The phone's media player: the beep plays for 200 ms. */
	@Before
	public void beepPlays() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	static server.State server() {
		return server.StubServer.state();
	}

	static int me() {
		return server().memberIdByPhone(PHONE);
	}

	/** Logs in, then the main screen from the launcher. */
	static MainActivity loggedIn() {
		login(PHONE, PASSWORD);
		return launch();
	}

	/** Forgets the screens asked for so far (Robolectric hands out the latest first). */
	static void clearStarted(Activity from) {
		while (shadowOf(from).getNextStartedActivity() != null) {
		}
	}

	/** Clicks the view and returns the screen this leads to, after checking its class. */
	static <T extends Activity> T follow(Activity from, int id, Class<T> expected) {
		clearStarted(from);
		click(from, id);
		waitForScreen(from);
		return next(from, expected);
	}

	/** The event's detail screen as the app opens it (feed cards, links). */
	static EventDetailActivity openEvent(Activity from, int eventId) {
		clearStarted(from);
		AppUtils.openEventDetail(eventId, from, null);
		waitForScreen(from);
		return next(from, EventDetailActivity.class);
	}

	/** The buy button's picker, with the ticket kind at the index chosen. */
	static SelectTicketActivity pick(EventDetailActivity detail, int kind) {
		SelectTicketActivity picker = follow(detail, R.id.eventBuyButton, SelectTicketActivity.class);
		((ViewGroup) picker.findViewById(R.id.prices_fl2)).getChildAt(0).findViewById(KINDS[kind]).performClick();
		return picker;
	}

	/** From the event's detail through the picker to the order screen. */
	static OrderPaymentActivity orderScreen(EventDetailActivity detail, int kind) {
		return follow(pick(detail, kind), R.id.checkout_order, OrderPaymentActivity.class);
	}

	static final int[] KINDS = {R.id.price_icon1, R.id.price_icon2, R.id.price_icon3};

	/** Hands the screen that asked for a result what the screen it started answered. */
	static void returnResult(Activity from, Activity started) {
		shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
				shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The order the server holds for the id. */
	static JSONObject order(long orderId) throws JSONException {
		JSONArray all = server().orders(me());
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getLong("orderId") == orderId) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	/** The ME tab's tickets row: my tickets, once they are listed. */
	static MyTicketsActivity myTickets(MainActivity main, final int count) {
		click(main, DockTab.ME.getTitleResId());
		final MyTicketsActivity tickets = follow(main, R.id.tickets_row, MyTicketsActivity.class);
		waitFor("the tickets", () -> list(tickets, R.id.ticket_list).getAdapter().getCount() == count);
		return tickets;
	}

	static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	/** The ticket as the server holds it, seen from this device. */
	static JSONObject ticket(int memberId, int ticketId) throws JSONException {
		JSONArray all = server().tickets(memberId, app().getDeviceUuid());
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("ticketId") == ticketId) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	/** The screen comes back to the front (the one above it has finished). */
	static void resume(Activity a) {
		new Instrumentation().callActivityOnResume(a);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The camera sees the QR code of the text: the screen that asked for the scan gets it. */
	static void scan(Activity from, String text) throws Exception {
		CaptureActivity.frame = QrCodeEncoder.encode(text);
		CaptureActivity capture = start(shadowOf(from).peekNextStartedActivityForResult().intent);
		clearStarted(from);
		returnResult(from, capture);
	}

	/** A request to the server as another phone of the member (0: no member) sends it; it logs the member in there. */
	static JSONObject call(int memberId, String path, JSONObject body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://app.service.example:9595/" + path).openConnection();
		c.setRequestMethod("POST");
		c.setRequestProperty("token", memberId == 0 ? "" : server().login(memberId));
		c.setRequestProperty("deviceId", "another-phone");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
	}

	/** The view under root that shows the text, or null. */
	static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = withText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Waits for a dialog whose message holds the text, and returns it. */
	static Dialog dialog(final String text) {
		waitFor("a dialog saying " + text, () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			TextView m = d == null ? null : (TextView) d.findViewById(R.id.message);
			return m != null && d.isShowing() && m.getText().toString().contains(text);
		});
		return ShadowDialog.getLatestDialog();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
