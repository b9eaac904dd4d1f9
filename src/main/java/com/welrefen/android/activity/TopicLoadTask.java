/*
 * Loads a page of comments for UGCTopicDetailNopullActivity and appends them below the ones
 * already shown. On success it shows the total, builds a view per row, keeps footerView last, sets
 * the footer state and schedules a scroll message. A malformed response sets footer state 3.
 * onFinished always clears the loading flag.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.view.View;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.TweetReply;
import com.welrefen.android.common.ApiException;
import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TopicLoadTask extends ApiTask {

	final UGCTopicDetailNopullActivity activity;
	
	TopicLoadTask(UGCTopicDetailNopullActivity activity, Activity context, ApiEndpoint apiEndpoint, JSONObject params, String message) {
		super(context, apiEndpoint, params, message);
		this.activity = activity;
	}
	
	@Override
	protected void onApiError(ApiEndpoint apiEndpoint, JSONObject params, String resultCode, ApiException e) {
		AppUtils.showToast("亲，你的网络好像不给力啊...");
	}

	@Override
	protected void onSuccess(ApiEndpoint apiEndpoint, JSONObject params, JSONObject response) {
		try {
			int total = response.getInt("total");
			activity.likeCountView.setText(new StringBuilder(String.valueOf(total)).toString());
			JSONArray rows = response.getJSONArray("rows");
			// A short page ends paging: with pageSize 20, 12 rows sets hasMore false and footer
			// state 1, while 20 rows gives state 0.
			if (rows.length() < activity.pageSize) {
				activity.hasMore = false;
				activity.showFooterState(1);
			} else {
				activity.showFooterState(0);
			}
			// All views are built before the container is touched, so a JSON error partway leaves
			// the shown list unchanged.
			List<View> newComments = new ArrayList<View>();
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				TweetReply reply = TweetReply.fromJson(row);
				View commentView = activity.createCommentView(reply);
				newComments.add(commentView);
			}
			// 暂时移除“加载更多”视图
			activity.commentContainer.removeView(activity.footerView);
			// 追加到后面
			for (View v : newComments) {
				activity.comments.add(v);
				activity.commentContainer.addView(v);
			}
			// “加载更多”视图重新置底
			activity.commentContainer.addView(activity.footerView);
			// State 4 applies only when nothing has been loaded at all, counting earlier pages
			// too.
			if (activity.comments.size() == 0) {
				activity.showFooterState(4);
			}
			activity.commentContainer.requestLayout();
			// Message 0 is sent to loadHandler 100 ms after the layout request.
			activity.loadHandler.sendEmptyMessageDelayed(0, 100);
		} catch (JSONException e) {
			AppUtils.showToast("服务器数据异常...");
			activity.showFooterState(3);
		}
	}

	@Override
	protected void onFinished(ApiEndpoint apiEndpoint, JSONObject params, JSONObject response) {
		// When isEnded() is false, the footer is set to state 3.
		if (!isEnded()) {
			activity.showFooterState(3);
		}
		activity.loading = false;
	}

}
