package com.welrefen.android.order;

import static org.junit.Assert.assertEquals;

import com.welrefen.android.R;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.SelectTicketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The buy button opens the picker with the event's shows, ticket kinds, quantity and total. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTicketsTest extends OrderJobs {

	@Test
	public void pickerShowsShowsTicketsQuantityAndTotal() {
		EventDetailActivity detail = openEvent(loggedIn(), 1);
		SelectTicketActivity picker = follow(detail, R.id.eventBuyButton, SelectTicketActivity.class);
		assertEquals("第一场", text(picker, R.id.price_tv11));
		assertEquals("第二场", text(picker, R.id.price_tv12));
		// the first kind on sale is chosen: one ticket of 80
		assertEquals("1", text(picker, R.id.TicketCount));
		assertEquals("80元", text(picker, R.id.tickets_prices));
		click(picker, R.id.tickets_date);
		assertEquals("160元", text(picker, R.id.tickets_prices));
		// the second kind has two left: a third is refused
		((android.view.View) picker.findViewById(R.id.prices_fl2).findViewById(R.id.price_icon2)).performClick();
		click(picker, R.id.tickets_date);
		click(picker, R.id.tickets_date);
		assertEquals("余票不足，不能买更多了", toast());
		assertEquals("2", text(picker, R.id.TicketCount));
		assertEquals("560元", text(picker, R.id.tickets_prices));
	}
}
