/*
 * Shows the member's orders in a pull-to-refresh list, using an OrderQueryRequest with no filters
 * set. Each JSON object becomes an Order through parseResponse, and after each load the header
 * shows the loaded count over the server total. Tapping a row passes that order to
 * OrderPaymentActivity through its static field. The list reloads on each resume.
 */
package com.welrefen.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.R;
import com.welrefen.android.adapter.OrderAdapter;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.Order;
import com.welrefen.android.model.request.OrderQueryRequest;
import com.welrefen.android.widget.PageParams;
import com.welrefen.android.widget.PullRefreshListFragment;

public class MyOrdersActivity extends PullRefreshListFragment {
	
	private TextView countView;

	/**
	 * Returns null after logging when the JSON cannot be parsed.
	 */
	protected Order parseOrder(JSONObject jsonObj, PageParams objs) {
		Order order = null;
		try {
			order = Order.fromJson(jsonObj);
		} catch (JSONException e) {
			ErrorLogger.logError(AppConfig.logTag, "JSONException in Order.createFromJsonObj, msg: " + e.getMessage());
		}
		return order;
	}

	@Override
	protected void onListItemClick(AdapterView l, View v, int position, long id) {
		// The order is taken from the adapter by position and stored in the payment screen's
		// static field before that screen opens.
		OrderPaymentActivity.order = (Order) getAdapter().getItem(position);
		openActivity(OrderPaymentActivity.class);
	}

	@Override
	protected void onDataLoaded(List objects) {
		// Shows loaded rows over the server total, for example 20/53 after one page of 20.
		countView.setText("订单（" + getAdapter().getCount() + "/" + this.getTotalCount() + "）");
	}

	@Override
	protected Object parseResponse(JSONObject respObj, PageParams objs) {
		return parseOrder(respObj, objs);
	}

	@Override
	protected String getEmptyHint() {
		return "你还没有下过任何订单";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fragment_my_orders);
		countView = (TextView) findViewById(R.id.item_count);
		
		OrderQueryRequest req = new OrderQueryRequest();
		setPageInfo(req);
		
		setAdapter(new OrderAdapter(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the list each time the screen comes to the front.
		setRefreshing(true);
	}
}
