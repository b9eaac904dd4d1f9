/*
 * Lists events for one member in a pull-to-refresh list. The member id comes from the signed-in
 * member in the constructor unless onCreate gets a "memberId" extra. onCreate pairs an
 * EventAdapter with a MemberLikeRequest for that id, and onResume asks for a refresh on each
 * return. Each JSON item becomes an Event3 through parseResponse, and a tap opens that event's
 * detail.
 */
package com.welrefen.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.adapter.EventAdapter;
import com.welrefen.android.model.Event3;
import com.welrefen.android.model.SortType;
import com.welrefen.android.model.request.MemberLikeRequest;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.widget.PageParams;
import com.welrefen.android.widget.PullRefreshListFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberEventsActivity extends PullRefreshListFragment {

    private int memberId;
    TextView leftTab;
    TextView rightTab;
    int currentTab;

    /**
     * Runs before onCreate, so a signed-in member must exist even when an extra will override the
     * id; with getMember() returning null this throws.
     */
    public MemberEventsActivity() {
        memberId = MemberEventsActivity.app.getMember().getMemberId();
        currentTab = 0;
    }

    /**
     * Active tabs get white text on a blue drawable, inactive ones light-blue text on a
     * transparent one; first picks the tab_first drawable, otherwise tab_second.
     */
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

    protected Event3 parseEvent(JSONObject data, PageParams result) {
        Event3 event;
        try {
            event = Event3.fromJson(data, SortType.SHOWTIME);
        } catch (JSONException e) {
            ErrorLogger.logError(AppConfig.logTag, "JSONException in EventAbstract.createFromJsonObj, msg: " + e.getMessage());
            event = new Event3();
        }
        return event;
    }

    @Override
    protected void onListItemClick(AdapterView l, View v, int position, long id) {
        // The row view's tag must hold that row's Event3.
        Event3 event = (Event3) v.getTag();
        AppUtils.openEventDetailDirect(event.getEventId(), this);
    }

    @Override
    protected Object parseResponse(JSONObject data, PageParams pageParams) {
        return this.parseEvent(data, pageParams);
    }

    @Override
    protected String getEmptyHint() {
        return "没有相关的活动";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_event_activity);
        String member_id_s = getIntent().getStringExtra("memberId");
        // The extra is a decimal string; a non-numeric value makes parseInt throw
        // NumberFormatException.
        if (member_id_s != null)
            memberId = Integer.parseInt(member_id_s);
        setAdapter(new EventAdapter(this, getDispatcher()));
        MemberLikeRequest request = new MemberLikeRequest();
        request.setMemberId(memberId);
        setPageInfo(request);
        leftTab = (TextView) findViewById(R.id.left_tab);
        rightTab = (TextView) findViewById(R.id.right_tab);
        MemberEventsClickListener listener = new MemberEventsClickListener(this);
        leftTab.setOnClickListener(listener);
        rightTab.setOnClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A refresh is requested on every resume, the first one included, after onCreate has set
        // the adapter and request.
        setRefreshing(true);
    }
}
