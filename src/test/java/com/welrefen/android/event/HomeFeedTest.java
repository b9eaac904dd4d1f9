package com.welrefen.android.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.widget.ScrollTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The ACTIVITY tab's feed of the current city, its tabs, banner, paging and filter drawer. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends EventTest {

	/** The event names a feed page shows, in order. */
	static List<String> titles(ViewGroup list) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			for (int id : new int[] { R.id.title1, R.id.title2 }) {
				TextView t = (TextView) row.findViewById(id);
				if (t != null && ((View) t.getParent()).getVisibility() == View.VISIBLE) l.add(t.getText().toString());
			}
		}
		return l;
	}

	/** The page the feed pager holds at a position (built up front by its adapter). */
	static View page(ViewPager pager, int position) {
		List<?> pages = ReflectionHelpers.getField(pager.getAdapter(), "pageViews");
		return (View) pages.get(position);
	}

	static String footnote(ViewGroup list) {
		View last = list.getChildAt(list.getChildCount() - 1);
		TextView t = last == null ? null : (TextView) last.findViewById(R.id.footnote);
		return t == null ? null : t.getText().toString();
	}

	@Test
	public void feedShowsCityEventsPerTabWithBannerPagingAndFilter() {
		// ten featured events in the city: the first page holds 8, scrolling down brings the rest
		for (int i = 1; i <= 8; i++) server.StubServer.state().copyEvent(1, "精选活动" + i);
		final MainActivity main = home();
		final ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		waitFor("the feed", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
		ScrollTab tabs = (ScrollTab) main.findViewById(R.id.scrollTab);
		StringBuilder labels = new StringBuilder();
		for (Object t : tabs.tabViews) labels.append(((TextView) ((View) t).findViewById(R.id.label)).getText()).append(' ');
		assertEquals("精选 音乐 戏剧 聚会 电影 其他 ", labels.toString());

		View header = page(pager, 0);
		final ViewGroup list = (ViewGroup) header.findViewById(R.id.list);
		waitFor("the first page", () -> titles(list).size() == 8);
		assertEquals("星河夏夜交响音乐会", titles(list).get(0));
		assertEquals("江畔小剧场：等待", titles(list).get(1));

		// the banner: the city's two slides between their wrap-around copies, starting at the first
		ViewPager slides = (ViewPager) header.findViewById(R.id.viewpager);
		assertEquals(4, slides.getAdapter().getCount());
		assertEquals(1, slides.getCurrentItem());

		waitFor("the banner to turn by itself", () -> slides.getCurrentItem() == 2);

		((ScrollView) header.findViewById(R.id.container)).scrollTo(0, 100000);
		waitFor("the second page", () -> titles(list).size() == 10 && "没有更多了~".equals(footnote(list)));

		// another tab loads its category when selected
		((View) tabs.tabViews.get(2)).performClick();
		idleFor(500);
		final ViewGroup theatre = (ViewGroup) page(pager, 2).findViewById(R.id.list);
		waitFor("the theatre tab", () -> titles(theatre).size() == 1);
		assertEquals("江畔小剧场：等待", titles(theatre).get(0));
		// its card opens the event's detail
		theatre.getChildAt(0).findViewById(R.id.imageBox1).performClick();
		assertText("江畔小剧场：等待", await(main, EventDetailActivity.class), R.id.eventName);

		// the drawer: "tomorrow" and "ok" reload the feed with that date; none of the featured is tomorrow
		click(main, R.id.close);
		idleFor(1000);
		assertEquals(View.VISIBLE, main.findViewById(R.id.drawerEventFilter).getVisibility());
		click(main, R.id.filterOffice);
		click(main, R.id.ok);
		idleFor(1000);
		assertEquals(View.GONE, main.findViewById(R.id.drawerEventFilter).getVisibility());
		final ViewGroup tomorrow = (ViewGroup) page(pager, 0).findViewById(R.id.list);
		waitFor("the reloaded feed", () -> "没有更多了~".equals(footnote(tomorrow)));
		assertEquals(0, titles(tomorrow).size());
		// "reset" closes the drawer and keeps the feed as it is
		click(main, R.id.close);
		idleFor(1000);
		click(main, R.id.filterAll);
		click(main, R.id.reset);
		idleFor(1000);
		assertEquals(View.GONE, main.findViewById(R.id.drawerEventFilter).getVisibility());
		assertTrue(tomorrow == page(pager, 0).findViewById(R.id.list));
	}
}
