/*
 * Plus button for ticket quantity. The count rises by one only if the selected type still has
 * stock for the chosen show, the per-member limit is not reached, and the order holds fewer than
 * 12 tickets.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.common.AppUtils;

import android.util.SparseArray;

class TicketIncreaseClickListener implements View.OnClickListener
{
	final SelectTicketActivity activity;
	
	TicketIncreaseClickListener(SelectTicketActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.viewPressed(v);
		
		if (activity.selectedTicket == null)
		{
			AppUtils.showToast("请先选择一个票种");
			return;
		}
		
		// 先检查余票，如果余票不足则不能买更多
		SparseArray quotas = activity.selectedShow.getTickets();
		// Compares against the show's remaining count for this type, looked up in the SparseArray
		// by the ticket's factory id.
		if (activity.quantity >= (Integer) quotas.get(activity.selectedTicket.getFactoryId()))
		{
			AppUtils.showToast("余票不足，不能买更多了");
			return;
		}

		// 然后检查单个账号最大可购买数量
		int ticketMemberQuota = activity.selectedTicket.getMemberQuota();
		// A member quota of 0 or less means no per-member limit; with a quota of 4, the quantity
		// stops at 4.
		if (ticketMemberQuota > 0 && activity.quantity >= ticketMemberQuota)
		{
			AppUtils.showToast("该票种每人限购" + activity.quantity + "张");
			return;
		}
		
		// 最后检查每个订单的最大可购买数量
		if (activity.quantity >= 12)
		{
			AppUtils.showToast("每个订单最多限购12张票");
			return;
		}

		activity.quantity++;
		
		activity.updatePrice();
	}
}
