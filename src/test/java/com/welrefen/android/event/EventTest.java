package com.welrefen.android.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.stay.pull.lib.PullToRefreshListView;
import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.ShakeRecommondActivity;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.Comment;
import com.welrefen.android.model.Event3;
import com.welrefen.android.model.KeyValue;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.List;

/** What the event tests share beside AppTest. */
abstract class EventTest extends AppTest {

	/** The main screen as launch() leaves it, with the shake screen it opens at start set aside. */
	static MainActivity home() {
		return dropShake(launch());
	}

	/** The main screen the login screen opens for the start data's member, shake screen set aside. */
	static MainActivity memberHome() {
		login(PHONE, PASSWORD);
		Intent intent;
		do {
			intent = shadowOf(app()).getNextStartedActivity();
		} while (!MainActivity.class.getName().equals(intent.getComponent().getClassName()));
		return dropShake((MainActivity) start(intent));
	}

	static MainActivity dropShake(MainActivity main) {
		Intent first = shadowOf(main).peekNextStartedActivity();
		if (first != null && ShakeRecommondActivity.class.getName().equals(first.getComponent().getClassName())) {
			shadowOf(main).getNextStartedActivity();
		}
		return main;
	}

	/** A request from another member's phone (token from State.login), straight to the server. */
	static JSONObject post(String path, String token, JSONObject body) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://app.service.example:9595/" + path).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			if (token != null) c.setRequestProperty("token", token);
			OutputStream out = c.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
			return new JSONObject(in.next());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** A new member registers from their phone (13900000000 + n, nickname 访客n); returns a login token of theirs. */
	static String registerMember(int n) {
		try {
			String phone = String.valueOf(13900000000L + n);
			post("member/sendSmsCode", null, new JSONObject().put("phone", phone));
			post("member/register", null, new JSONObject().put("phone", phone).put("smsCode", server.StubServer.state().lastSmsCode(phone))
					.put("password", "e10adc3949ba59abbe56e057f20f883e").put("nickname", "访客" + n).put("birthday", "1995-06-01").put("gender", n % 2));
			return server.StubServer.state().login(server.StubServer.state().memberIdByPhone(phone));
		} catch (JSONException x) {
			throw new AssertionError(x);
		}
	}

	/** The member (start data) creates an event in city 1 from their phone; returns its id. */
	static int memberCreatesEvent(int memberId, String title) {
		try {
			JSONObject e = new JSONObject().put("cityId", 1).put("title", title).put("detail", "自己组织的活动")
					.put("category", 4).put("beginTime", "2099-01-01 19:00:00").put("endTime", "2099-01-01 22:00:00")
					.put("venueName", "小明家客厅").put("venueAddress", "广州市天河区").put("tel", "13800000002,020-88886666");
			return post("event/createMemberEvent", server.StubServer.state().login(memberId), e).getInt("result");
		} catch (JSONException x) {
			throw new AssertionError(x);
		}
	}

	/** Waits for the screen the activity asks for next (after a request the app makes first), and starts it. */
	static <T extends Activity> T await(Activity from, Class<T> expected) {
		waitForScreen(from);
		return next(from, expected);
	}

	/** The detail of an event, opened as a yoyu://event/N link opens it. */
	static EventDetailActivity open(Activity from, int eventId) {
		AppUtils.handleDeepLink("yoyu://event/" + eventId, from, false);
		return await(from, EventDetailActivity.class);
	}

	/** The list inside a screen's pull-to-refresh list. */
	static ListView rows(Activity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.list_view)).getRefreshableView();
	}

	/** What a list's rows show: search labels, event names or comment texts. */
	static List<String> names(ListView list) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof KeyValue) l.add(((KeyValue) o).getLabel());
			else if (o instanceof Event3) l.add(((Event3) o).getName());
			else if (o instanceof Comment) l.add(((Comment) o).getContent());
		}
		return l;
	}

	/** Scrolls a list to its end and lets it stop there, as the user would to see more. */
	static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 2);
		idleFor(100);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Clicks a list row as the user would (the app's listeners read the row's tag). */
	static void clickItem(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		idleFor(10);
	}

	/** The detail screen's comment rows, top to bottom: "nickname: content". */
	static List<String> comments(Activity detail) {
		List<String> l = new ArrayList<String>();
		ViewGroup rows = (ViewGroup) detail.findViewById(R.id.layoutList);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			if (row.getTag() instanceof Comment) {
				l.add(((TextView) row.findViewById(R.id.nicknameId)).getText() + ": " + ((TextView) row.findViewById(R.id.contentId)).getText());
			}
		}
		return l;
	}

	/** The detail screen's row (a child of its row list) that holds the view with the id. */
	static View row(Activity detail, int id) {
		View v = detail.findViewById(R.id.layoutList).findViewById(id);
		while (((View) v.getParent()).getId() != R.id.layoutList) v = (View) v.getParent();
		return v;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void assertText(String expected, Activity activity, int id) {
		assertEquals(expected, text(activity, id));
	}
}
