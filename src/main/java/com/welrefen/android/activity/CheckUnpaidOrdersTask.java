/*
 * Decides from the ORDER_PRECHK response whether the member may buy tickets. If there are no
 * unpaid orders, it hands the event and the point limit to SelectTicketActivity through static
 * fields and opens that screen. Otherwise it shows a confirm dialog whose positive action,
 * OpenOrdersDialogListener, opens the order list.
 */
package com.welrefen.android.activity;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.common.Action;
import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;

class CheckUnpaidOrdersTask extends ApiTask {

	/**
	 * Lets OpenOrdersDialogListener reach the EventDetailActivity through owner.activity.
	 */
	final BuyTicketClickListener owner;

	CheckUnpaidOrdersTask(BuyTicketClickListener owner, Activity activity,
			ApiEndpoint request, JSONObject params, String msg) {
		super(activity, request, params, msg);
		this.owner = owner;
	}

	@Override
	protected void onSuccess(ApiEndpoint endpoint, JSONObject request,
			JSONObject response) {
		try {
			// Expects result.points and result.unpaidOrders. If either is missing or not an int,
			// the JSONException branch only logs, and no screen opens.
			JSONObject result = response.getJSONObject("result");
			int maxPoints = result.getInt("points");
			int count = result.getInt("unpaidOrders");
			if (count == 0) {
				// Both static fields are set before the activity opens, since they are the only
				// data handed over on this path.
				SelectTicketActivity.shows = owner.activity.event;
				SelectTicketActivity.maxPoints = maxPoints;
				owner.activity.openActivity(SelectTicketActivity.class);
			} else {
				// For example, an unpaidOrders value of 2 lands here. Any count other than zero
				// blocks the purchase, negative counts included.
				Action ocl = new OpenOrdersDialogListener(
						this);
				AppUtils.showConfirmDialog(
						owner.activity,
						ocl,
						"请留意",
						"你有待支付订单，请先将其【支付】或者【取消】，才能购买新的票。",
						"打开订单列表", "留在当前页面");
			}
		} catch (JSONException e) {
			ErrorLogger
					.logError(AppConfig.logTag,
							"JSONException when checking unpaid orders, msg: "
									+ e.getMessage());
		}
	}

}
