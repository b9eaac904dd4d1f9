package com.welrefen.android.topic;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.stay.pull.lib.PullToRefreshListView;
import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.CropImgActivity;
import com.welrefen.android.activity.GambitListActivity;
import com.welrefen.android.activity.ObtainPhotoActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the topic tests share: reading the app's lists as the user sees them. */
abstract class TopicTest extends AppTest {

	static ListView list(Activity activity, int pullListId) {
		PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(pullListId);
		assertNotNull("no list", pull);
		return pull.getRefreshableView();
	}

	/** The row at position (headers not counted), as the list's adapter shows it. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	static String text(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static void waitForRows(final ListView list, final int count) {
		waitFor(count + " rows", new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) >= count;
			}
		});
	}

	/** Waits for the screen that `from` opens after a request, then starts it. */
	static <T extends Activity> T await(final Activity from, Class<T> expected) {
		waitFor(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null
				&& shadowOf(from).peekNextStartedActivity().getComponent().getClassName().equals(expected.getName()));
		return next(from, expected);
	}

	/** Pulls the list down from its top, as a finger would. */
	static void pull(Activity activity, int pullListId) {
		View pull = activity.findViewById(pullListId);
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 50, 200, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50, 200, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** In the photo screen `caller` opened: picks a gallery picture, crops it, waits for the upload and hands it back. */
	static void pickPhoto(Activity caller) throws Exception {
		final ObtainPhotoActivity photo = next(caller, ObtainPhotoActivity.class);
		click(photo, R.id.select_address_button);
		Intent gallery = shadowOf(photo).getNextStartedActivity();
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(40, 120, 200));
		File file = new File(app().getFilesDir(), "gallery.png");
		OutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(photo).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		CropImgActivity crop = next(photo, CropImgActivity.class);
		click(crop, R.id.tv_confirm);
		back(photo, crop);
		waitFor("the photo upload", () -> photo.isFinishing());
		back(caller, photo);
	}

	/** The texts of the views with this id inside the group, in screen order. */
	static List<String> texts(View group, int id) {
		List<String> l = new ArrayList<String>();
		if (group.getId() == id) {
			l.add(((TextView) group).getText().toString());
		} else if (group instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) group).getChildCount(); i++) {
				l.addAll(texts(((ViewGroup) group).getChildAt(i), id));
			}
		}
		return l;
	}

	static String shown(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The post as the server holds it (State.tweets). */
	static JSONObject tweet(int tweetId) throws JSONException {
		JSONArray all = server.StubServer.state().tweets(0);
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("tweetId") == tweetId) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	/** The posts of the topic at this row of the TOPIC tab's list. */
	/** The main screen's topics tab, once its list shows the rows. */
	static ListView topicsTab(Activity main, int rows) {
		click(main, R.string.title_gambit_list);
		ListView topics = list(main, R.id.refresh_list);
		waitForRows(topics, rows);
		return topics;
	}

	static GambitListActivity openTopic(Activity main, ListView topics, int row, int posts) {
		row(topics, row).performClick();
		GambitListActivity topic = next(main, GambitListActivity.class);
		waitForRows(list(topic, R.id.listView), posts);
		return topic;
	}

	/** The list is scrolled to its last row and comes to rest there. */
	static void scrollToEnd(ListView list) {
		for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight());
		}
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static void scrollToTop(ListView list) {
		for (int i = 0; i < 50 && (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0); i++) {
			list.scrollListBy(-list.getHeight());
		}
	}
}
