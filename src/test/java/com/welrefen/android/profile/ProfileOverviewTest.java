/*
 * Opens the ME tab for the seeded member through the inherited profileTab helper and checks the
 * header texts and counter summaries against the stub server's data. It then taps each row and the
 * settings button, and expects the matching screen to be started next.
 */
package com.welrefen.android.profile;

import static org.junit.Assert.assertEquals;

import com.welrefen.android.R;
import com.welrefen.android.activity.AddressItemListActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.MemberEventsActivity;
import com.welrefen.android.activity.MyDetailActivity;
import com.welrefen.android.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ME tab shows the member's header and the MEMBER_HOME counters; its rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileOverviewTest extends ProfileBase {

	@Test
	public void headerCountsAndRows() {
		MainActivity main = profileTab();
		assertEquals("小明", text(main, R.id.nickname_text));
		assertEquals("喜欢音乐和电影", text(main, R.id.signature_text));
		assertEquals("150", text(main, R.id.points_text));
		assertEquals("已设置邮寄地址 1 条", text(main, R.id.address_text));
		assertEquals("想去的 1 个，还没购买过门票", text(main, R.id.liked_text));
		assertEquals("没有待支付订单", text(main, R.id.unpaid_text));

		click(main, R.id.account_row);
		next(main, MyDetailActivity.class);
		click(main, R.id.liked_row);
		next(main, MemberEventsActivity.class);
		click(main, R.id.address_row);
		// Uses waitForNext instead of next because this row's screen opens only after a request
		// answers; the same row sends the member's addresses request in SessionExpiryTest.
		waitForNext(main, AddressItemListActivity.class);
		click(main, R.id.button_settings);
		next(main, SettingActivity.class);
	}
}
