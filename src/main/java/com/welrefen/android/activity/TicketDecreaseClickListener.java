/*
 * Minus button for ticket quantity. It requires a selected ticket type and keeps the quantity at
 * least 1 before decrementing and refreshing the price.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.common.AppUtils;

class TicketDecreaseClickListener implements View.OnClickListener
{
	final SelectTicketActivity activity;
	
	TicketDecreaseClickListener(SelectTicketActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.viewPressed(v);
		
		// 如果还没选择ticket，则不能处理
		if (activity.selectedTicket == null)
		{
			AppUtils.showToast("请先选择一个票种");
			return;
		}
		
		// 数量不能小于1
		if (activity.quantity <= 1)
		{
			AppUtils.showToast("最少也需要买一张才能下订单哦");
			return;
		}
		
		// For example, a quantity of 2 becomes 1; at 1 the press is refused above.
		activity.quantity--;
		activity.updatePrice();
	}
}
