/*
 * Drives the suggestion screen for a logged-in member. Two submits are refused on the phone before
 * anything reaches the server. The category is then picked through a result round trip with the
 * picker, and the third submit stores a proposal whose fields are read back from the stub server.
 */
package com.welrefen.android.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welrefen.android.R;
import com.welrefen.android.activity.CatagoryPickerActivity;
import com.welrefen.android.activity.RecommendEventActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Suggesting an event to the editors (nothing in the app opens the screen: it starts by intent). */
@RunWith(RobolectricTestRunner.class)
public class SuggestEventTest extends EventTest {

	@Test
	public void suggestionNeedsLongTextAndCategoryThenTheServerHoldsIt() throws Exception {
		memberHome();
		final RecommendEventActivity suggest = start(new Intent(app(), RecommendEventActivity.class));
		assertText("小明", suggest, R.id.profile_nickname);

		// too short a text, then no category: refused on the phone
		type(suggest, R.id.input_event_title, "周末江边音乐节");
		click(suggest, R.id.btn_submit);
		assertEquals("活动简介过短", ShadowToast.getTextOfLatestToast());
		String text = "周末江边音乐节，十几支本地乐队轮番演出，还有市集和美食摊位，适合带朋友一起去。";
		type(suggest, R.id.input_event_title, text);
		type(suggest, R.id.input_recommend_reason, "去年去过，气氛很好");
		click(suggest, R.id.btn_submit);
		assertEquals("请给活动选择一个类别", ShadowToast.getTextOfLatestToast());
		// Neither refused submit may create a proposal, so the list is still empty here.
		assertEquals(0, server.StubServer.state().eventProposals().size());

		// the category picker returns the picked kind
		click(suggest, R.id.row_event_choice);
		// Robolectric records the intent started for a result but does not launch it. The test
		// therefore starts the picker itself and later hands the picker's result back with
		// receiveResult.
		Intent pick = shadowOf(suggest).getNextStartedActivityForResult().intent;
		Activity picker = start(pick);
		assertTrue(pick.getComponent().getClassName().equals(CatagoryPickerActivity.class.getName()));
		assertText("音乐", picker, R.id.option1);
		click(picker, R.id.option1);
		assertTrue(picker.isFinishing());
		shadowOf(suggest).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertText("音乐", suggest, R.id.txt_event_category);

		click(suggest, R.id.btn_submit);
		// The screen finishing marks a successful submit, so waiting on it puts the toast and
		// server checks after the submit has gone through.
		waitFor("the suggestion", () -> suggest.isFinishing());
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		JSONObject held = server.StubServer.state().eventProposals().get(0);
		assertEquals(10001, held.getInt("memberId"));
		// The stored category is 1 for the first picker option, 音乐.
		assertEquals(1, held.getInt("category"));
		assertEquals(1, held.getInt("cityId"));
		assertEquals(text, held.getString("description"));
		// The recommendation reason is expected under the key tel.
		assertEquals("去年去过，气氛很好", held.getString("tel"));
	}
}
