package com.welrefen.android.order;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.OrderPaymentActivity;
import com.welrefen.android.activity.SelectTicketActivity;
import com.welrefen.android.activity.WaitingPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules an order rests on: the picker's member quota and minimum, a required remark and a
 * required address checked before sending, a ticket paid in points at once, the points balance,
 * the server's per-member quota shown as its dialog, and the server's amount due paid.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest extends OrderJobs {

	@Test
	public void pickerAndOrderScreenRules() throws Exception {
		EventDetailActivity detail = openEvent(loggedIn(), 1);
		SelectTicketActivity picker = pick(detail, 2);
		assertEquals("100积分", text(picker, R.id.tickets_prices));
		click(picker, R.id.tickets_date);
		assertEquals("该票种每人限购1张", toast());
		click(picker, R.id.tickets_venue);
		assertEquals("最少也需要买一张才能下订单哦", toast());

		// a remark is required: nothing is sent without it; points pay at once
		OrderPaymentActivity payment = follow(picker, R.id.checkout_order, OrderPaymentActivity.class);
		click(payment, R.id.ticket_modify_button);
		assertEquals("请填写入场人姓名", toast());
		assertEquals(0, server().orders(me()).length());
		type(payment, R.id.ticket_remark, "小明");
		clearStarted(payment);
		click(payment, R.id.ticket_modify_button);
		waitForScreen(payment);
		WaitingPaymentActivity paid = next(payment, WaitingPaymentActivity.class);
		assertEquals("查看我的票", text(paid, R.id.layout_waiting_payment_action_button));
		assertEquals(50, server().member(me()).getInt("points"));

		// the balance is now short of the points price
		picker = pick(detail, 2);
		assertEquals(Color.RED, ((TextView) picker.findViewById(R.id.tickets_prices)).getCurrentTextColor());
		click(picker, R.id.checkout_order);
		dialog("你的积分余额不足，无法购买选中的票。（你的积分余额：50）");

		// an address is required before sending
		payment = orderScreen(detail, 1);
		click(payment, R.id.ticket_modify_button);
		assertEquals("请添加或选择邮寄地址", toast());

		// the server's quota: four ordinary tickets at most
		server().giveTickets(me(), 101, 12, 4);
		click(orderScreen(detail, 0), R.id.ticket_modify_button);
		dialog("已达到每人限购的数量。");

		// the amount the server asks when the order is made is the one paid: a free ticket
		// priced in the meantime goes to the payment
		payment = orderScreen(openEvent(detail, 3), 0);
		server().setPrice(301, 20);
		click(payment, R.id.ticket_modify_button);
		dialog("订单没有被支付");
	}
}
