/*
 * Turns each Order into an item_ticket row. bindView casts the item and passes it to bindOrder.
 * bindOrder inflates a fresh row and fills four text views from the order.
 */
package com.welrefen.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.model.Order;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.widget.ItemViewAdapter;
import com.welrefen.android.widget.PageHolder;

/**
 * Binds the member's Order rows: event name, total, ticket count, and status with the show.
 */
public class OrderAdapter extends ItemViewAdapter {

	public OrderAdapter(Context context) {
		// A plain PageHolder is enough because bindOrder stores no child views on the holder. It
		// looks them up again on every bind.
		super(context, PageHolder.class);
	}

	protected void bindOrder(PageHolder holder, LayoutInflater inflater, int i, ViewGroup viewgroup, Order order) {
		View view = inflater.inflate(R.layout.item_ticket, viewgroup, false);
		holder.setView(view);
		// The Order is stored on the row's tag so it can be read back from the row.
		view.setTag(order);

		TextView nameText = (TextView) view.findViewById(R.id.item_ticket_name);
		TextView priceText = (TextView) view.findViewById(R.id.item_ticket_price);
		TextView amountText = (TextView) view.findViewById(R.id.item_ticket_amount);
		TextView descText = (TextView) view.findViewById(R.id.item_ticket_desc);

		nameText.setText(order.getEventName());
		// Points take precedence over price, as on the order screen.
		if (order.getTotalPoints() > 0) {
			priceText.setText(order.getTotalPoints() + "积分");
		} else if (order.getTotalPrice() <= 0) {
			priceText.setText("（免费）");
		} else {
			priceText.setText(TextWidthUtils.formatNumber(order.getTotalPrice()) + "元");
		}
		amountText.setText(order.getQuantity() + "");
		// getStatus must not return null here. The status label and the show name are joined with
		// two spaces and a fixed show label.
		descText.setText(order.getStatus().getLabel() + "  场次：" + order.getShowName());
	}

	@Override
	protected void bindView(PageHolder holder, LayoutInflater inflater, int i, ViewGroup viewgroup, Object obj) {
		// obj must be an Order.
		bindOrder(holder, inflater, i, viewgroup, (Order) obj);
	}

}
