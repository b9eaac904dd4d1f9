package com.welrefen.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welrefen.android.R;
import com.welrefen.android.adapter.EventAdapter;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.Event3;
import com.welrefen.android.model.SortType;
import com.welrefen.android.model.request.EventUserRequest;
import com.welrefen.android.widget.PageParams;
import com.welrefen.android.widget.PullRefreshListFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged list of the events one member created, requested with EventUserRequest. It shows the
 * signed-in member's events unless a "memberId" extra (a string) is given.
 */
public class CreatedEventsActivity extends PullRefreshListFragment {

    private int memberId;

    @Override
    protected void onListItemClick(AdapterView l, View v, int position, long id) {
        // The row view's tag is expected to hold its Event3.
        Event3 event = (Event3) v.getTag();
        AppUtils.openEventDetailDirect(event.getEventId(), this);
    }

    /**
     * A parse failure yields an empty Event3 rather than null, so the row still exists.
     */
    @Override
    protected Object parseResponse(JSONObject data, PageParams pageParams) {
        Event3 event;
        try {
            event = Event3.fromJson(data, SortType.SHOWTIME);
        } catch (JSONException e) {
            ErrorLogger.logError(AppConfig.logTag, "JSONException in CreatedEventsActivity.parseResponse, msg: " + e.getMessage());
            event = new Event3();
        }
        return event;
    }

    @Override
    protected String getEmptyHint() {
        return "还没有发起过活动";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.created_events);
        String member_id_s = getIntent().getStringExtra("memberId");
        if (member_id_s != null) {
            memberId = Integer.parseInt(member_id_s);
        } else {
            memberId = app.getMember().getMemberId();
        }
        setAdapter(new EventAdapter(this, getDispatcher()));
        EventUserRequest request = new EventUserRequest();
        request.setMemberId(memberId);
        setPageInfo(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so the list reflects events created or deleted meanwhile.
        setRefreshing(true);
    }
}
