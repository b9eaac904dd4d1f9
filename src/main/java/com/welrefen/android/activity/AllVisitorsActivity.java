/*
 * Pages through a visitor list into a photo grid, 20 visitors per page. The intent supplies the
 * endpoint name and one integer parameter as a name and value. refreshVisitors builds the request
 * body and starts VisitorsLoadTask. showVisitors appends the returned rows, moves to the next page
 * and updates the footer with the loaded and total counts. Loading stops once the grid holds at
 * least the server total.
 */
package com.welrefen.android.activity;

import static com.welrefen.android.common.AppConfig.logTag;
import static com.welrefen.android.common.ErrorLogger.logError;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.R;
import com.welrefen.android.adapter.PhotoAdapter;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.RecentVisitor;
import com.welrefen.android.widget.ShareActivity;

public class AllVisitorsActivity extends ShareActivity {
	GridView listView;
	PhotoAdapter adapter;
	TextView loadingText;

	private Handler handler;
	/**
	 * The next page to request, starting at 1; it advances only after a page parses.
	 */
	private int page = 1;

	private ApiEndpoint endpoint = ApiEndpoint.EVENT_VISITORS;
	/**
	 * Cleared once the loaded count reaches the total, after which refreshVisitors does nothing.
	 */
	private boolean hasMore = true;
	private String paraName;
	private int paraValue;

	void showVisitors(String visitorsStr) {
		try {
			JSONObject result = new JSONObject(visitorsStr);
			int total = result.getInt("total");
			JSONArray visitors = result.getJSONArray("rows");
			for (int i = 0; i < visitors.length(); i++) {
				JSONObject aVisitor = visitors.getJSONObject(i);
				RecentVisitor visitor = RecentVisitor
						.fromJson(aVisitor);
				adapter.add(visitor);
			}
			adapter.notifyDataSetChanged();

			// Posts message 0 to the handler created in onCreate, 100 ms later.
			handler.sendEmptyMessageDelayed(0, 100);

			page++;
			
			// Example: with total 45, two pages of 20 leave 40 loaded, so the footer shows 40/45
			// and more can load. The third page brings 45 and clears hasMore.
			if(adapter.getCount() < total){
				loadingText.setText("点击加载更多（" + adapter.getCount() + "/" + total + "）");
			}
			else{
				loadingText.setText("已加载全部（" + total + "）");
				hasMore = false;
				return;
			}
			
		} catch (JSONException e) {
			logError(logTag,
					"JSONException occured, visitors para is not valid, msg: "
							+ e.getMessage());
		}
	}

	final void refreshVisitors() {
		if (hasMore) {
			loadingText.setText("加载中...");

			JSONObject paraObj = new JSONObject();
			try {
				// put throws when paraName is null, and the empty catch then leaves the body
				// without page or pageSize.
				paraObj.put(paraName, paraValue);
				paraObj.put("page", page);
				paraObj.put("pageSize", 20);
			} catch (JSONException e) {
				
			}
			new VisitorsLoadTask(this, this, endpoint, paraObj, "").execute();
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.activity_all_visitors);
		
		paraName = getIntent().getStringExtra("paraName");
		// paraValue arrives as a string. A missing or non-numeric value throws
		// NumberFormatException, and an unknown methodName makes valueOf throw.
		paraValue = Integer.parseInt(getIntent().getStringExtra("paraValue"));
		endpoint = ApiEndpoint.valueOf(getIntent().getStringExtra("methodName"));

		listView = (GridView) findViewById(R.id.visitors_grid_view);
		loadingText = (TextView) findViewById(R.id.load_more_view);
		loadingText.setText("点击加载更多");
		loadingText.setOnClickListener(new VisitorsRefreshClickListener(this));
		handler = new VisitorsScrollHandler(this);

		adapter = new PhotoAdapter(this,
				this.getDispatcher());
		listView.setAdapter(adapter);
		// The first page loads as soon as the screen is created.
		refreshVisitors();
	}
}
