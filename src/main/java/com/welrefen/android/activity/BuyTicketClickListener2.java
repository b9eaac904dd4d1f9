/*
 * Handles the confirm button on the ticket selection screen. It checks that a points-exchange
 * ticket fits the member's point balance, builds the order and opens the payment screen with it.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.Order;
import com.welrefen.android.model.TicketFactory;

class BuyTicketClickListener2 implements View.OnClickListener
{
	final SelectTicketActivity activity;

	BuyTicketClickListener2(SelectTicketActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// 模拟一个按钮按下再返回的效果
		activity.setBackground(activity.confirmButton, R.drawable.orange, R.drawable.darkOrange);

		// 检查用户的可用积分是否足够支持当前交易
		if (activity.selectedTicket.getType().equals(TicketFactory.TYPE_EXCHANGES) 
				&& activity.totalPrice.intValue() > SelectTicketActivity.maxPoints)
		{
			// Only TYPE_EXCHANGES tickets are checked against points; for example, a totalPrice of
			// 500 with maxPoints of 300 shows this dialog and stops the purchase.
			AppUtils.showDialog(activity, "抱歉", "你的积分余额不足，无法购买选中的票。（你的积分余额：" + SelectTicketActivity.maxPoints + "）", "返回", false);
			return;
		}

		// A null order from buildOrder stops here with no further message from this listener.
		Order order = activity.buildOrder();
		if (order == null)
			return;

		// The order is handed over through a static field on OrderPaymentActivity, so it must be
		// set before openActivity runs.
		OrderPaymentActivity.order = order;
		AppUtils.openActivity(activity, OrderPaymentActivity.class);
	}
}
