package com.welrefen.android.event;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.EventListActivity;
import com.welrefen.android.activity.EventSearchActivity;
import com.welrefen.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search screen filters as the user types; a keyword opens the list with its filter panel, paging and refresh. */
@RunWith(RobolectricTestRunner.class)
public class SearchListTest extends EventTest {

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
		assertEquals("[江畔小剧场：等待]", names(items).toString());
		clickItem(items, 0);
		EventDetailActivity detail = await(search, EventDetailActivity.class);
		assertEquals("江畔小剧场：等待", ((TextView) detail.findViewById(R.id.eventName)).getText().toString());

		// a keyword: the list of matching events, five to a page
		EditText input = (EditText) search.findViewById(R.id.searchInput);
		type(search, R.id.searchInput, "音乐");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		final EventListActivity list = await(search, EventListActivity.class);
		final ListView rows = rows(list);
		// the first page came with the search; the screen asks for the next one as it shows
		waitFor("the first pages", () -> names(rows).size() == 10);
		// scrolled to the end, the list asks for more once it stops
		scrollToEnd(rows);
		waitFor("the second page", () -> names(rows).size() == 12);

		// the filter panel: movies only, applied when the panel closes
		click(list, R.id.filter_button);
		assertEquals(View.VISIBLE, list.findViewById(R.id.titlePanel).getVisibility());
		click(list, R.id.filter_type_movie);
		click(list, R.id.top_menu_right_button);
		assertEquals(View.GONE, list.findViewById(R.id.titlePanel).getVisibility());
		waitFor("the movies", () -> names(rows).toString().equals("[露天电影之夜]"));

		// pulling down at the top refreshes: a movie put on sale meanwhile shows up
		server.StubServer.state().copyEvent(4, "露天音乐电影");
		pullDown(list.findViewById(R.id.list_view));
		waitFor("the refreshed list", () -> names(rows).size() == 2);
		clickItem(rows, 1);
		detail = await(list, EventDetailActivity.class);
		assertEquals("露天音乐电影", ((TextView) detail.findViewById(R.id.eventName)).getText().toString());

		// the detail's relevance row lists the related events, the same category first, without a filter panel
		View relevance = detail.findViewById(R.id.attendeeNames);
		assertEquals("《露天电影之夜》、《星河夏夜交响音乐会》 等...", ((TextView) relevance).getText().toString());
		((View) relevance.getParent()).performClick();
		EventListActivity related = await(detail, EventListActivity.class);
		assertEquals(View.GONE, related.findViewById(R.id.filter_button).getVisibility());
		ListView relatedRows = rows(related);
		assertEquals("露天电影之夜", names(relatedRows).get(0));
		assertEquals(10, names(relatedRows).size());
	}
}
