/*
 * Logs in the start data's member, likes event 1 from its detail and checks the count, the icon
 * and the server's like list, then reopens the detail to see the liked state kept.
 */
package com.welrefen.android.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.welrefen.android.R;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Liking an event from its detail. */
@RunWith(RobolectricTestRunner.class)
public class LikeTest extends EventTest {

	static int icon(EventDetailActivity detail) {
		// Reads which drawable resource the like icon was created from, through Robolectric's
		// shadow, so icons compare by resource id.
		return shadowOf(((ImageView) detail.findViewById(R.id.eventLikeIcon)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void likeChangesCountAndIconAndTheServerHoldsIt() {
		final int me = server.StubServer.state().memberIdByPhone(PHONE);
		MainActivity main = memberHome();
		EventDetailActivity detail = open(main, 1);
		assertText("2", detail, R.id.eventLikeText);
		assertEquals(R.drawable.icon_favorite_lighter, icon(detail));

		click(detail, R.id.eventLikeButton);
		assertText("3", detail, R.id.eventLikeText);
		assertEquals(R.drawable.redheart_b, icon(detail));
		// The count and icon change on the click itself; the server's record is waited for because
		// it may arrive later.
		waitFor("the like on the server", () -> server.StubServer.state().eventLikes(1).contains(me));

		// opened again, the event shows as liked, and the button no longer likes
		detail = open(main, 1);
		assertText("3", detail, R.id.eventLikeText);
		assertEquals(R.drawable.icon_favorite_red, icon(detail));
		// With no click listener left, a second tap cannot like the event again.
		assertFalse(detail.findViewById(R.id.eventLikeButton).hasOnClickListeners());
	}
}
