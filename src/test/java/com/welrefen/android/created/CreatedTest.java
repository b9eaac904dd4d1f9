package com.welrefen.android.created;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.CreateTFActivity;
import com.welrefen.android.activity.DateTimePickerActivity;
import com.welrefen.android.activity.InputNinePointActivity;

import org.json.JSONObject;
import org.junit.Before;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** What the created-event tests share: the wizard's pickers driven as a user would, and results handed back. */
abstract class CreatedTest extends AppTest {

	/**
	 * The phone is on vibrate, so the gesture screen builds no beep player (closing the beep's raw
	 * resource needs --add-opens java.base/java.io under this JVM).
	 */
	@Before
	public void vibrateOnly() {
		((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
	}

	/** Waits for `from` to start a screen of the class (others started meanwhile are passed over) and shows it. */
	static <T extends Activity> T awaitNext(final Activity from, final Class<T> expected) {
		final Intent[] found = new Intent[1];
		waitFor(expected.getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
					if (i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) {
						found[0] = i;
						return true;
					}
				}
				return false;
			}
		});
		return start(found[0]);
	}

	/** Opens the date-time picker from a row and confirms the given time. */
	static void pickTime(Activity step2, int row, Calendar time) {
		click(step2, row);
		DateTimePickerActivity picker = next(step2, DateTimePickerActivity.class);
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
		TimePicker clock = (TimePicker) picker.findViewById(R.id.timePicker);
		clock.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
		clock.setCurrentMinute(time.get(Calendar.MINUTE));
		click(picker, R.id.tv_confirm);
		back(step2, picker);
	}

	/** Drags a finger across the pattern view's points (1 to 9, row by row). */
	static void drawPattern(InputNinePointActivity screen, int... points) {
		View view = screen.findViewById(R.id.mLocusPassWordView);
		float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			float x = ((points[i] - 1) % 3 + 0.5f) * w, y = ((points[i] - 1) / 3 + 0.5f) * h;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, x, y, 0));
			if (i == points.length - 1) {
				view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50 + 10, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fills the ticket-type form and submits it. */
	static void fillTicket(CreateTFActivity form, String name, String price, String amount, String desc) {
		type(form, R.id.et_tf_name, name);
		type(form, R.id.et_tf_price, price);
		type(form, R.id.et_tf_amount, amount);
		type(form, R.id.et_tf_desc, desc);
		click(form, R.id.tv_finish);
	}

	/** A picture in the gallery: a file the picker hands back. */
	static Uri galleryPicture() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 80, 40));
		File file = new File(app().getFilesDir(), "gallery.png");
		OutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(file);
	}

	/** Posts to the server's API as the app's logged-in member would; returns the reply. */
	static JSONObject post(String path, JSONObject body) throws Exception {
		return post(path, body, app().getToken());
	}

	static JSONObject post(String path, JSONObject body, String token) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://app.service.example:9595/" + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("token", token);
		c.getOutputStream().write(body.toString().getBytes("UTF-8"));
		InputStream in = c.getInputStream();
		String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		JSONObject reply = new JSONObject(text);
		assertNotNull(reply);
		return reply;
	}

	/** Whether the server's event list of the city (EVENT_QUERY, as the feed asks it) holds the event. */
	static boolean inFeed(int cityId, int eventId) throws Exception {
		JSONObject query = new JSONObject().put("cityId", cityId).put("pageSize", 100);
		org.json.JSONArray rows = post("event/query", query).getJSONArray("rows");
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getInt("eventId") == eventId) {
				return true;
			}
		}
		return false;
	}

	/** An event the logged-in member created earlier (as the wizard sends it): tomorrow 20:00 to 22:00, one ticket type. */
	static int createdEvent(String title) throws Exception {
		return createdEvent(title, app().getToken(), true);
	}

	/** The same, created by the member the token names; a free event (no tickets, no gesture) without `tickets`. */
	static int createdEvent(String title, String token, boolean tickets) throws Exception {
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
		String day = f.format(new java.util.Date(System.currentTimeMillis() + 86400000L));
		JSONObject ticket = new JSONObject().put("id", 0).put("name", "普通票").put("amount", 50).put("price", 20.0).put("desc", "");
		JSONObject event = new JSONObject().put("id", -1).put("cityId", 1).put("title", title)
				.put("detail", "一起在江边的草地上野餐，自带食物。").put("category", 4).put("beginTime", day + " 20:00:00")
				.put("endTime", day + " 22:00:00").put("venueName", "江滨公园").put("venueAddress", "江滨路1号").put("tel", "13800000001")
				.put("ninePointCode", tickets ? "1,2,3,6,9" : "").put("coverPicUrl", "http://open.service.example/pics/event3.jpg")
				.put("coverPicThumb", "http://open.service.example/pics/event3.jpg").put("accInfo", "支付宝 a@example.com")
				.put("tickets", tickets ? new org.json.JSONArray().put(ticket) : new org.json.JSONArray()).put("pics", new org.json.JSONArray());
		JSONObject reply = post("event/createMemberEvent", event, token);
		assertEquals(0, reply.getInt("status"));
		return reply.getInt("result");
	}
}
