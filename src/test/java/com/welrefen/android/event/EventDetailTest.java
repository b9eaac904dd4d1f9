package com.welrefen.android.event;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.OthersDetailActivity;
import com.welrefen.android.model.RecentVisitor;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The detail of an event, opened from the feed's banner (yoyu://event/1) and from links. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailTest extends EventTest {

	@Test
	public void linksOpenTheDetailWithPhotosRowsPeopleAndComments() throws Exception {
		// 阿兰 has looked at the event from her phone, and organizes an event of her own
		post("event/detail", null, new JSONObject().put("memberId", 10002).put("eventId", 1));
		int own = memberCreatesEvent(10002, "阿兰的周末聚会");
		MainActivity main = memberHome();
		final ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		waitFor("the feed", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
		List<?> pages = ReflectionHelpers.getField(pager.getAdapter(), "pageViews");
		ViewPager slides = (ViewPager) ((View) pages.get(0)).findViewById(R.id.viewpager);
		// the first real slide links to yoyu://event/1
		slides.getChildAt(1).performClick();
		EventDetailActivity detail = await(main, EventDetailActivity.class);

		// two photos between their wrap-around copies
		assertEquals(4, ((ViewPager) detail.findViewById(R.id.topSlides)).getAdapter().getCount());
		assertText("星河夏夜交响音乐会", detail, R.id.eventName);
		assertText("星河音乐厅", detail, R.id.eventAddress);
		assertText("80-280元", detail, R.id.eventPrice);
		assertText("立即购票", detail, R.id.eventBuyButton);
		assertText("2", detail, R.id.eventLikeText);
		assertText("020-12345678", detail, R.id.eventPhone);
		assertText("广州市越秀区星河路66号", detail, R.id.hostAddress);
		assertText("星河爱乐乐团携手青年指挥家，带来贝多芬与德沃夏克的经典曲目。全场约两小时，中场休息十五分钟。", detail, R.id.locationName);
		assertText(day(3) + " 19:30 起，共2场", detail, R.id.eventLatestOpenDate);
		assertEquals("[老周: 求同行的朋友, 阿兰: 去年听过一次，非常棒！]", comments(detail).toString());
		// the visitors, latest first: this member, then 阿兰, whose avatar opens her profile
		View avatars = row(detail, R.id.avatar1);
		assertEquals(10001, ((RecentVisitor) avatars.findViewById(R.id.avatar1).getTag()).getMemberId());
		assertEquals(View.INVISIBLE, avatars.findViewById(R.id.avatar3).getVisibility());
		avatars.findViewById(R.id.avatar2).performClick();
		Activity profile = await(detail, OthersDetailActivity.class);
		assertEquals("10002", profile.getIntent().getStringExtra("targetMemberId"));

		// an editors' event with a sponsor
		detail = open(main, 2);
		assertText("有约小秘书", detail, R.id.sponsorName);
		assertText("小秘书推荐：周末带上朋友一起来笑一场", detail, R.id.sponsorTip);
		assertText("即将开售", detail, R.id.eventBuyButton);
		assertEquals(null, detail.findViewById(R.id.shortInfo));

		// a member's own event shows its organizer; only the organizer may manage it
		detail = open(main, own);
		assertText("阿兰", detail, R.id.nicknameId);
		assertText("周末一起看展吧", detail, R.id.shortInfo);
		assertEquals(null, detail.findViewById(R.id.sponsorName));
		click(detail, R.id.extra);
		assertEquals("只有活动的创建者才能使用管理功能", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.layoutList).findViewById(R.id.avatarId).performClick();
		profile = await(detail, OthersDetailActivity.class);
		assertEquals("10002", profile.getIntent().getStringExtra("targetMemberId"));
	}

	/** The date a number of days from today, as the detail shows it. */
	static String day(int plusDays) {
		return new java.text.SimpleDateFormat("MM月dd日").format(new java.util.Date(System.currentTimeMillis() + plusDays * 86400000L));
	}
}
