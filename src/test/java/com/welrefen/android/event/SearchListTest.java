package com.welrefen.android.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.stay.pull.lib.PullToRefreshListView;
import com.welrefen.android.AppTest;
import com.welrefen.android.R;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.EventListActivity;
import com.welrefen.android.activity.EventSearchActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.model.Event3;
import com.welrefen.android.model.KeyValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** B2: the search screen filters as the user types; a keyword opens the list with its filter panel, paging and refresh. */
@RunWith(RobolectricTestRunner.class)
public class SearchListTest extends EventTest {

	static List<String> labels(ListView list) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof KeyValue) l.add(((KeyValue) o).getLabel());
			else if (o instanceof Event3) l.add(((Event3) o).getName());
		}
		return l;
	}

	static void pullDown(View view) {
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0);
		MotionEvent move = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(move);
		view.dispatchTouchEvent(up);
	}

	@Test
	public void searchFiltersAndKeywordListPagesFiltersAndRefreshes() {
		// twelve upcoming events of the city mention 音乐 (the venue 星河音乐厅 counts): pages of five
		for (int i = 1; i <= 9; i++) server.StubServer.state().copyEvent(1, "音乐沙龙" + i);
		final MainActivity main = home();
		waitFor("the feed", () -> app().getEventTickets().size() >= 2);
		click(main, R.id.searchView);
		EventSearchActivity search = next(main, EventSearchActivity.class);
		ListView items = (ListView) search.findViewById(R.id.listView);
		assertEquals(8, items.getAdapter().getCount());
		type(search, R.id.searchInput, "话剧");
		assertEquals("[江畔小剧场：等待]", labels(items).toString());
		clickItem(items, 0);
		waitForScreen(search);
		EventDetailActivity detail = next(search, EventDetailActivity.class);
		assertEquals("江畔小剧场：等待", ((TextView) detail.findViewById(R.id.eventName)).getText().toString());

		// a keyword: the list of matching events, five to a page
		EditText input = (EditText) search.findViewById(R.id.searchInput);
		type(search, R.id.searchInput, "音乐");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitForScreen(search);
		final EventListActivity list = next(search, EventListActivity.class);
		final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
		// the first page came with the search; the screen asks for the next one as it shows
		waitFor("the first pages", () -> labels(rows).size() == 10);
		// scrolled to the end, the list asks for more once it stops
		rows.setSelection(rows.getCount() - 2);
		idleFor(100);
		shadowOf(rows).getOnScrollListener().onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("the second page", () -> labels(rows).size() == 12);

		// the filter panel: movies only, applied when the panel closes
		click(list, R.id.filter_button);
		assertEquals(View.VISIBLE, list.findViewById(R.id.titlePanel).getVisibility());
		click(list, R.id.filter_type_movie);
		click(list, R.id.top_menu_right_button);
		assertEquals(View.GONE, list.findViewById(R.id.titlePanel).getVisibility());
		waitFor("the movies", () -> labels(rows).toString().equals("[露天电影之夜]"));

		// pulling down at the top refreshes: a movie put on sale meanwhile shows up
		server.StubServer.state().copyEvent(4, "露天音乐电影");
		pullDown(list.findViewById(R.id.list_view));
		waitFor("the refreshed list", () -> labels(rows).size() == 2);
		clickItem(rows, 1);
		waitForScreen(list);
		detail = next(list, EventDetailActivity.class);
		assertEquals("露天音乐电影", ((TextView) detail.findViewById(R.id.eventName)).getText().toString());

		// the detail's relevance row lists the related events, the same category first, without a filter panel
		View relevance = detail.findViewById(R.id.attendeeNames);
		assertEquals("《露天电影之夜》、《星河夏夜交响音乐会》 等...", ((TextView) relevance).getText().toString());
		((View) relevance.getParent()).performClick();
		waitForScreen(detail);
		EventListActivity related = next(detail, EventListActivity.class);
		assertEquals(View.GONE, related.findViewById(R.id.filter_button).getVisibility());
		ListView relatedRows = ((PullToRefreshListView) related.findViewById(R.id.list_view)).getRefreshableView();
		assertEquals("露天电影之夜", labels(relatedRows).get(0));
		assertEquals(10, labels(relatedRows).size());
	}
}
