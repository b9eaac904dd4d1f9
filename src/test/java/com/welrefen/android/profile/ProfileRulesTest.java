package com.welrefen.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.FunctionPickerActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.MyDetailActivity;
import com.welrefen.android.activity.RecommendorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The rules the profile screens check before sending: the avatar can't be deleted, nickname length, nothing changed, the recommender's phone. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest extends ProfileBase {

	@Test
	public void refusedBeforeSending() throws Exception {
		MainActivity main = profileTab();
		MyDetailActivity detail = myDetail(main);

		// the current avatar can't be deleted
		detail.findViewById(R.id.row1_item0).performLongClick();
		FunctionPickerActivity picker = forResult(detail, FunctionPickerActivity.class);
		click(picker, R.id.option2);
		giveResult(detail, picker);
		assertEquals("不能删除头像", ShadowToast.getTextOfLatestToast());
		assertEquals(1, StubServer.state().member(10001).getJSONArray("images").length());

		// a one-letter nickname is refused, and nothing else is sent with it
		TextView nickname = (TextView) EditProfileTest.row(detail, "昵称").findViewById(R.id.edit_value);
		nickname.setText("A");
		((TextView) EditProfileTest.row(detail, "职业").findViewById(R.id.edit_value)).setText("教师");
		click(detail, R.id.save_button);
		assertEquals("名字需要在2-15个字符之间", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
		idleFor(1000);
		assertEquals("小明", StubServer.state().member(10001).getString("nickname"));
		assertEquals("工程师", StubServer.state().member(10001).getString("job"));

		// with every field back as it was, saving sends nothing and closes
		nickname.setText("小明");
		((TextView) EditProfileTest.row(detail, "职业").findViewById(R.id.edit_value)).setText("工程师");
		click(detail, R.id.save_button);
		assertEquals("没有更新任何信息...", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());

		// the recommender: a malformed phone and one's own phone are refused here
		RecommendorActivity recommender = RecommenderTest.recommender(settings(main));
		type(recommender, R.id.recommendor_phone, "2380000000");
		click(recommender, R.id.btn_skip);
		assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());
		type(recommender, R.id.recommendor_phone, PHONE);
		click(recommender, R.id.btn_skip);
		assertEquals("不能将自己设置为推荐人", ShadowToast.getTextOfLatestToast());
		idleFor(1000);
		assertEquals(0, StubServer.state().member(10001).getInt("refereeId"));
	}
}
