/*
 * Lists one member's tweets in a pull-to-refresh list, set up like the events list. The member id
 * comes from the signed-in member unless a "memberId" extra overrides it, and a TweetSearchRequest
 * filtered by that poster feeds a MemberTopicAdapter. Each JSON item becomes a Tweet, and a tap
 * opens that tweet's detail. An OK result for request code 3011 marks the returned position as
 * invited in the adapter.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.adapter.MemberTopicAdapter;
import com.welrefen.android.model.Tweet;
import com.welrefen.android.model.request.TweetSearchRequest;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.widget.PageParams;
import com.welrefen.android.widget.PullRefreshListFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberTopicsActivity extends PullRefreshListFragment {
	
	int memberId;
	TextView leftTab;
	TextView rightTab;
	int currentTab;

	/**
	 * Needs a signed-in member at construction, since the id is read before any extra is seen.
	 */
	public MemberTopicsActivity() {
        memberId = MemberTopicsActivity.app.getMember().getMemberId();
        currentTab = 0;
	}
	
	void styleTab(TextView tab, boolean active, boolean first) {
		if (active) {
			tab.setTextColor(COLOR_WHITE.getColor());
			if (first)
				tab.setBackgroundResource(R.drawable.tab_first_blue);
			else
				tab.setBackgroundResource(R.drawable.tab_second_blue);
		} else {
			tab.setTextColor(COLOR_LIGHT_BLUE.getColor());
			if (first)
				tab.setBackgroundResource(R.drawable.tab_first_transparent);
			else
				tab.setBackgroundResource(R.drawable.tab_second_transparent);
		}
	}
	
    protected Tweet parseTopic(JSONObject data, PageParams result) {
    	Tweet topic;
        // Unlike the events list, a malformed item yields null rather than an empty object.
        try {
        	topic = Tweet.fromJson(data);
        } catch (JSONException e) {
            ErrorLogger.logError(AppConfig.logTag, "JSONException in Topic.createFromJsonObj, msg: " + e.getMessage());
            topic = null;
        }
        return topic;
    }

    @Override
    protected void onListItemClick(AdapterView l, View v, int position, long id) {
    	// The row view's tag must be a Tweet; the detail opens by its tweet id.
    	Tweet topic = (Tweet) v.getTag();
        AppUtils.openTweetDetail(this, topic.getTweetId());
    }

    @Override
    protected Object parseResponse(JSONObject data, PageParams pageParams) {
        return parseTopic(data, pageParams);
    }

    @Override
    protected String getEmptyHint() {
        return "没有相关的广场消息";
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 3011 is handled; its "position" extra defaults to 0, so a
		// missing one marks the first row.
		if (resultCode == Activity.RESULT_OK && requestCode == 3011) {
			int position = data.getIntExtra("position", 0);
			MemberTopicAdapter adapter = (MemberTopicAdapter) getAdapter();
			adapter.markInvited(position);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_topic_activity);
		// The extra arrives as a decimal string and is parsed with parseInt.
		String member_id_s = getIntent().getStringExtra("memberId");
		if (member_id_s != null)
			memberId = Integer.parseInt(member_id_s);
		setAdapter(new MemberTopicAdapter(this, this, getDispatcher()));
		TweetSearchRequest request = new TweetSearchRequest();
		request.setPosterId(memberId);
		setPageInfo(request);
        leftTab = (TextView) findViewById(R.id.topic_left_tab);
        rightTab = (TextView) findViewById(R.id.topic_right_tab);
        MemberTopicsClickListener listener = new MemberTopicsClickListener(this);
        leftTab.setOnClickListener(listener);
        rightTab.setOnClickListener(listener);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        // A refresh is requested on every resume, the first one included.
        setRefreshing(true);
	}
}
