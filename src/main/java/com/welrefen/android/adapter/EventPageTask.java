/*
 * Handles the reply to one page request that HomePagerAdapter.loadPage made for a single filter.
 * It keeps the list group and the loading view that the request added. A failed reply turns that
 * loading view into a tap-to-retry box. A good reply raises the filter's page counter in
 * onResponse and passes the rows to onPageLoaded in onSuccess.
 */
package com.welrefen.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.common.ApiTask;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.IntPair;

import org.json.JSONException;
import org.json.JSONObject;

class EventPageTask extends ApiTask {
	final HomePagerAdapter owner;
	private final int filter;
	private final ViewGroup group;
	private final View pageView;
	private final IntPair query;

	EventPageTask(HomePagerAdapter owner, Activity activity,
			ApiEndpoint endPoint, JSONObject params, String loadTip, int filter, ViewGroup group, View pageView, IntPair query) {
		super(activity, endPoint, params, loadTip);
		this.owner = owner;
		this.filter = filter;
		this.group = group;
		this.pageView = pageView;
		this.query = query;
	}

	@Override
	protected void onResponse(ApiEndpoint endPoint, JSONObject params,
			JSONObject resp) {
		try {
			// A null reply or any nonzero status counts as failure. The spinner is hidden, the
			// error box and failure text are shown, and a tap anywhere on the loading view
			// retries.
			if (resp == null || resp.getInt("status") != 0) {
				View errorTip = pageView.findViewById(R.id.errorBox);
				((TextView) pageView.findViewById(R.id.footnote))
						.setText("加载失败，点击重新加载");
				errorTip.setVisibility(View.VISIBLE);
				pageView.findViewById(R.id.progress).setVisibility(
						View.GONE);
				pageView.setOnClickListener(new RetryClickListener(
						this, this.group, this.pageView, this.filter, this.query));
				return;
			}
			// Example: page 1 becomes 2, so the next loadPage for this filter asks for the second
			// page.
			int page = ((Integer) owner.pageNumbers.get(this.filter))
					.intValue() + 1;
			owner.pageNumbers.put(this.filter, page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSuccess(ApiEndpoint endPoint, JSONObject params,
			JSONObject resp) {
		owner.onPageLoaded(this.filter, resp, this.group, this.pageView);
	}
}
