/*
 * Walks the ME tab's order list against the stub server with two orders: a new unpaid one made
 * here and a seeded paid one. Row 0 is the newest, the unpaid order, which is cancelled, and the
 * server's ticket count returns. Row 1, the paid order, gets an address from the address picker
 * through an activity result and a remark. The server's stored order is then checked.
 */
package com.welrefen.android.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.welrefen.android.R;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.MyOrdersActivity;
import com.welrefen.android.activity.OrderPaymentActivity;
import com.welrefen.android.activity.SelectAddressActivity;
import com.welrefen.android.model.DockTab;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ME tab's orders row lists the orders, newest first, and a row opens its order.
 * A new order is cancelled (its tickets go back); a paid order still to be posted gets an
 * address and a remark.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest extends OrderJobs {

	@Test
	public void ordersListOpensAnOrderToCancelOrModify() throws Exception {
		MainActivity main = loggedIn();
		// giveTickets returns the id of the order holding the seeded ticket. That order is
		// modified at the end and checked through order(paid).
		long paid = server().giveTickets(me(), 102, 11, 1);
		// Kind 0's order button creates a new unpaid order. The count ticketsLeft reports for it
		// drops from 50 to 49.
		click(orderScreen(openEvent(main, 1), 0), R.id.ticket_modify_button);
		dialog("订单没有被支付");
		assertEquals(49, server().ticketsLeft(11, 101));

		click(main, DockTab.ME.getTitleResId());
		MyOrdersActivity orders = follow(main, R.id.orders_row, MyOrdersActivity.class);
		ListView list = (ListView) orders.findViewById(R.id.list_view).findViewById(android.R.id.list);
		// The new unpaid order and the seeded one make two rows.
		waitFor("the orders", () -> orders.getAdapter().getCount() == 2);
		assertEquals("订单（2/2）", text(orders, R.id.item_count));

		shadowOf(list).performItemClick(0);
		OrderPaymentActivity unpaid = next(orders, OrderPaymentActivity.class);
		assertEquals("普通票", text(unpaid, R.id.order_venue));
		click(unpaid, R.id.order_cancel_button);
		dialog("当前订单已成功取消");
		// The server holds status 3 for the cancelled order. Its ticket goes back, so the count is
		// 50 again.
		assertEquals(3, order(OrderPaymentActivity.order.getOrderId()).getInt("orderStatus"));
		assertEquals(50, server().ticketsLeft(11, 101));

		shadowOf(list).performItemClick(1);
		OrderPaymentActivity modify = next(orders, OrderPaymentActivity.class);
		// A paid order has no cancel button, and its main button modifies the order. Pressing it
		// with nothing changed only toasts.
		assertEquals(View.GONE, modify.findViewById(R.id.order_cancel_button).getVisibility());
		assertEquals("修改订单信息", text(modify, R.id.ticket_modify_button));
		click(modify, R.id.ticket_modify_button);
		assertEquals("订单信息未修改。", toast());
		SelectAddressActivity addresses = follow(modify, R.id.prime_contacts_button, SelectAddressActivity.class);
		ListView rows = (ListView) addresses.findViewById(R.id.list_addresses);
		waitFor("the addresses", () -> rows.getAdapter().getCount() == 1);
		shadowOf(rows).performItemClick(0);
		// The chosen address comes back as the picker's result. The server's order then carries
		// its contact phone.
		returnResult(modify, addresses);
		type(modify, R.id.ticket_remark, "周末送达");
		click(modify, R.id.ticket_modify_button);
		dialog("当前订单信息已成功修改");
		JSONObject changed = order(paid);
		assertEquals("周末送达", changed.getString("remark"));
		assertEquals("13800000001", changed.getJSONObject("contacts").getString("phone"));
	}
}
