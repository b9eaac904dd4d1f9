package com.welrefen.android.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.welrefen.android.R;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.common.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The detail's rules: a guest is asked to log in before liking or commenting; an empty comment is not sent; a gone event, or a link without a numeric id, does not open. */
@RunWith(RobolectricTestRunner.class)
public class EventRulesTest extends EventTest {

	@Test
	public void guestsLogInFirstEmptyCommentsStayAndGoneEventsDoNotOpen() throws Exception {
		MainActivity main = home();
		// a link without a numeric id, or to an event that does not exist (or is gone), opens nothing
		AppUtils.handleDeepLink("yoyu://event", main, false);
		AppUtils.handleDeepLink("yoyu://member/abc", main, false);
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		AppUtils.handleDeepLink("yoyu://event/999", main, false);
		waitFor("the answer", () -> ShadowToast.showedToast("[701]活动不存在或已下线"));
		assertNull(shadowOf(main).getNextStartedActivity());

		EventDetailActivity detail = open(main, 1);
		click(detail, R.id.eventLikeButton);
		assertLoginPrompt();
		assertText("2", detail, R.id.eventLikeText);
		type(detail, R.id.commentBox, "好看吗");
		click(detail, R.id.commentButton);
		assertLoginPrompt();
		idleFor(500);
		assertEquals(2, server.StubServer.state().eventLikes(1).size());
		assertEquals(2, server.StubServer.state().comments(1).length());

		// logged in, a blank comment is kept on the phone and the button works again
		login(PHONE, PASSWORD);
		type(detail, R.id.commentBox, "   ");
		click(detail, R.id.commentButton);
		assertTrue(detail.findViewById(R.id.commentButton).isEnabled());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		idleFor(500);
		assertEquals(2, server.StubServer.state().comments(1).length());
	}
}
