package com.welrefen.android.event;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.welrefen.android.R;
import com.welrefen.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feed's failure paths: a feed or a page that fails to load offers a retry, which loads it. */
@RunWith(RobolectricTestRunner.class)
public class FeedRetryTest extends EventTest {

	static void serverBack() {
		server.StubServer.start();
		for (int i = 1; i <= 8; i++) server.StubServer.state().copyEvent(1, "精选活动" + i);
	}

	@Test
	public void failedFeedAndFailedPageRetry() {
		server.StubServer.stop();
		final MainActivity main = home();
		waitFor("the failed feed", () -> "加载失败，点击这里重试...".equals(text(main, R.id.loading_status)));
		assertEquals(View.GONE, main.findViewById(R.id.loading_progress).getVisibility());

		// a tap on the panel loads the feed again
		serverBack();
		click(main, R.id.common_loading);
		final ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		waitFor("the feed", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
		View header = HomeFeedTest.page(pager, 0);
		final ViewGroup list = (ViewGroup) header.findViewById(R.id.list);
		waitFor("the first page", () -> HomeFeedTest.titles(list).size() == 8);

		// the next page fails: its footer offers a retry, which asks for the same page
		server.StubServer.stop();
		((ScrollView) header.findViewById(R.id.container)).scrollTo(0, 100000);
		waitFor("the failed page", () -> "加载失败，点击重新加载".equals(HomeFeedTest.footnote(list)));
		View footer = list.getChildAt(list.getChildCount() - 1);
		assertEquals(View.VISIBLE, footer.findViewById(R.id.errorBox).getVisibility());
		serverBack();
		footer.performClick();
		waitFor("the second page", () -> HomeFeedTest.titles(list).size() == 10 && "没有更多了~".equals(HomeFeedTest.footnote(list)));
	}
}
