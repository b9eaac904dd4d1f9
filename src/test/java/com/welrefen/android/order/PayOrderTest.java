/*
 * Buys a ticket kind that needs an address and goes from the order screen to my tickets. The
 * address picker answers through an activity result. The first payment leaves the order unpaid,
 * and the buy button then sends the member to my orders. With PayTask set to paid, the waiting
 * screen keeps offering pay again until the server marks the order paid. Only then does its button
 * lead to my tickets.
 */
package com.welrefen.android.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.welrefen.android.R;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.MyOrdersActivity;
import com.welrefen.android.activity.MyTicketsActivity;
import com.welrefen.android.activity.OrderPaymentActivity;
import com.welrefen.android.activity.SelectAddressActivity;
import com.welrefen.android.activity.WaitingPaymentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * An order with an address and a remark is created; Alipay answers unpaid, then paid; the
 * waiting screen offers "pay again" until the provider's notification, then my tickets.
 * The other branch of buying: with the order unpaid, the buy button offers my orders.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest extends OrderJobs {

	@Test
	public void orderWithAddressIsCreatedPaidAndEndsOnMyTickets() throws Exception {
		EventDetailActivity detail = openEvent(loggedIn(), 1);
		// Kind 1 needs an address, so the contact line first shows the prompt to add one.
		OrderPaymentActivity payment = orderScreen(detail, 1);
		assertEquals("贵宾票", text(payment, R.id.order_venue));
		assertEquals("请添加或指定联系人", text(payment, R.id.contact_name));

		final SelectAddressActivity addresses = follow(payment, R.id.prime_contacts_button, SelectAddressActivity.class);
		final ListView list = (ListView) addresses.findViewById(R.id.list_addresses);
		waitFor("the addresses", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		shadowOf(list).performItemClick(0);
		// The chosen address reaches the order screen only through this result, and its street
		// line is then shown.
		returnResult(payment, addresses);
		assertEquals("广州市天河区天河路100号", text(payment, R.id.contact_address));
		type(payment, R.id.ticket_remark, "请放门卫处");

		click(payment, R.id.ticket_modify_button);
		// Before PayTask.setPaid(true), the payment comes back unpaid. The order still exists on
		// the server.
		dialog("订单没有被支付");
		final long orderId = OrderPaymentActivity.order.getOrderId();
		JSONObject held = order(orderId);
		assertEquals(1, held.getInt("orderStatus"));
		assertEquals("请放门卫处", held.getString("remark"));
		assertEquals("小明", held.getJSONObject("contacts").getString("name"));
		// Once the order holds its ticket, ticketsLeft reports 1 for this kind.
		assertEquals(1, server().ticketsLeft(11, 102));

		// an unpaid order stands in the way of buying more
		click(detail, R.id.eventBuyButton);
		// Clearing after the buy click and before the dialog's button means the next started
		// screen is the one the dialog's confirm opens.
		clearStarted(detail);
		dialog("你有待支付订单").findViewById(R.id.positiveBtn).performClick();
		next(detail, MyOrdersActivity.class);

		PayTask.setPaid(true);
		// The order button now pays the existing order. The waiting screen still offers pay again,
		// because the server has not yet marked the order paid.
		final WaitingPaymentActivity waiting = follow(payment, R.id.ticket_modify_button, WaitingPaymentActivity.class);
		assertEquals("重新支付", text(waiting, R.id.layout_waiting_payment_action_button));
		// Marks the order paid on the server. The waiting screen's button changes only after this.
		assertTrue(server().payOrder(orderId));
		waitFor("the paid order", new Callable<Boolean>() {
			public Boolean call() {
				// Each check advances the looper by 1000 ms, so work the screen has posted for
				// that span runs before the text is read.
				idleFor(1000);
				return text(waiting, R.id.layout_waiting_payment_action_button).equals("查看我的票");
			}
		});
		follow(waiting, R.id.layout_waiting_payment_action_button, MyTicketsActivity.class);
		// Passes null where ticket() passes the device uuid. Exactly one ticket, the one just
		// bought, is listed.
		assertEquals(1, server().tickets(me(), null).length());
	}
}
