/*
 * Shows a pull-to-refresh list of events and an optional slide-down panel of sort, date and
 * category tabs. The first page is not fetched: it is parsed from the server response passed in
 * the launching intent. When the intent carries a "selector" JSON string, that string becomes the
 * page's EventQueryRequest and the tab views are bound. Without a selector, the filter button is
 * hidden and page info stays null. Later pages go through parseResponse into Event3 objects using
 * the request's sort order. The panelHidden flag ties the panel to item clicks: a click while the
 * panel is open only closes it.
 */
package com.welrefen.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.R;
import com.welrefen.android.adapter.EventAdapter;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.model.DateFilter;
import com.welrefen.android.model.Event3;
import com.welrefen.android.model.EventCategory2;
import com.welrefen.android.model.SortType;
import com.welrefen.android.model.request.EventQueryRequest;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.widget.PageParams;
import com.welrefen.android.widget.PullRefreshListFragment;

public class EventListActivity extends PullRefreshListFragment {
	
	private TextView sortShowtimeView;
	private TextView sortDistanceView;
	private TextView sortHotView;
	private TextView dateAllView;
	private TextView dateTodayView;
	private TextView dateTomorrowView;
	private TextView dateLaterView;
	private TextView typeAllView;
	private TextView typeSaleView;
	private TextView typeMusicView;
	private TextView typeTheatreView;
	private TextView typeCultureView;
	private TextView typePartyView;
	private TextView typeMovieView;
	private TextView typeOtherView;
	/**
	 * Tracks whether the filter panel is off screen. It starts true and is changed only by
	 * showFilterPanel and hideFilterPanel; onListItemClick reads it to decide between opening an
	 * event and closing the panel.
	 */
	private boolean panelHidden = true;
	/**
	 * When true, reloadIfPending forces a full reload through setRefreshing(true).
	 */
	boolean reloadPending = false;
	
	/**
	 * Styles one tab as active (active background, white text) or inactive (inactive background,
	 * blue text). Each apply*Filter method calls this for every tab in its group, so the whole
	 * group is restyled on each call.
	 */
	private void setTabSelected(TextView tab, boolean isSelected) {
		if (isSelected) {
			tab.setBackgroundResource(R.drawable.tab_active_background);
			tab.setTextColor(Color.WHITE);
		} else {
			tab.setBackgroundResource(R.drawable.tab_inactive_background);
			tab.setTextColor(Color.rgb(63, 144, 197));
		}
	}
	
	/**
	 * Highlights the category tab that matches the request's filter. Seven categories are matched
	 * by name; any other value, including one added later, falls to the last branch and selects
	 * the other tab.
	 */
	private void applyTypeFilter(EventQueryRequest p) {
		if (p.getFilter() == EventCategory2.ALL) {
			setTabSelected(typeAllView, true);
			setTabSelected(typeSaleView, false);
			setTabSelected(typeMusicView, false);
			setTabSelected(typeTheatreView, false);
			setTabSelected(typeCultureView, false);
			setTabSelected(typePartyView, false);
			setTabSelected(typeMovieView, false);
			setTabSelected(typeOtherView, false);
		} else if (p.getFilter() == EventCategory2.SALE) {
			setTabSelected(typeAllView, false);
			setTabSelected(typeSaleView, true);
			setTabSelected(typeMusicView, false);
			setTabSelected(typeTheatreView, false);
			setTabSelected(typeCultureView, false);
			setTabSelected(typePartyView, false);
			setTabSelected(typeMovieView, false);
			setTabSelected(typeOtherView, false);
		} else if (p.getFilter() == EventCategory2.MUSIC) {
			setTabSelected(typeAllView, false);
			setTabSelected(typeSaleView, false);
			setTabSelected(typeMusicView, true);
			setTabSelected(typeTheatreView, false);
			setTabSelected(typeCultureView, false);
			setTabSelected(typePartyView, false);
			setTabSelected(typeMovieView, false);
			setTabSelected(typeOtherView, false);
		} else if (p.getFilter() == EventCategory2.THEATRE) {
			setTabSelected(typeAllView, false);
			setTabSelected(typeSaleView, false);
			setTabSelected(typeMusicView, false);
			setTabSelected(typeTheatreView, true);
			setTabSelected(typeCultureView, false);
			setTabSelected(typePartyView, false);
			setTabSelected(typeMovieView, false);
			setTabSelected(typeOtherView, false);
		} else if (p.getFilter() == EventCategory2.CULTURE) {
			setTabSelected(typeAllView, false);
			setTabSelected(typeSaleView, false);
			setTabSelected(typeMusicView, false);
			setTabSelected(typeTheatreView, false);
			setTabSelected(typeCultureView, true);
			setTabSelected(typePartyView, false);
			setTabSelected(typeMovieView, false);
			setTabSelected(typeOtherView, false);
		} else if (p.getFilter() == EventCategory2.PARTY) {
			setTabSelected(typeAllView, false);
			setTabSelected(typeSaleView, false);
			setTabSelected(typeMusicView, false);
			setTabSelected(typeTheatreView, false);
			setTabSelected(typeCultureView, false);
			setTabSelected(typePartyView, true);
			setTabSelected(typeMovieView, false);
			setTabSelected(typeOtherView, false);
		} else if (p.getFilter() == EventCategory2.MOVIE) {
			setTabSelected(typeAllView, false);
			setTabSelected(typeSaleView, false);
			setTabSelected(typeMusicView, false);
			setTabSelected(typeTheatreView, false);
			setTabSelected(typeCultureView, false);
			setTabSelected(typePartyView, false);
			setTabSelected(typeMovieView, true);
			setTabSelected(typeOtherView, false);
		} else {
			setTabSelected(typeAllView, false);
			setTabSelected(typeSaleView, false);
			setTabSelected(typeMusicView, false);
			setTabSelected(typeTheatreView, false);
			setTabSelected(typeCultureView, false);
			setTabSelected(typePartyView, false);
			setTabSelected(typeMovieView, false);
			setTabSelected(typeOtherView, true);
		}
	}
	
	/**
	 * Highlights the date tab for the request's date. Only ALL, TODAY and TOMORROW are matched
	 * explicitly; every other value selects the later tab, so one date tab is always active.
	 */
	private void applyDateFilter(EventQueryRequest p) {
		if (p.getDate() == DateFilter.ALL) {
			setTabSelected(dateAllView, true);
			setTabSelected(dateTodayView, false);
			setTabSelected(dateTomorrowView, false);
			setTabSelected(dateLaterView, false);
		} else if (p.getDate() == DateFilter.TODAY) {
			setTabSelected(dateAllView, false);
			setTabSelected(dateTodayView, true);
			setTabSelected(dateTomorrowView, false);
			setTabSelected(dateLaterView, false);
		} else if (p.getDate() == DateFilter.TOMORROW) {
			setTabSelected(dateAllView, false);
			setTabSelected(dateTodayView, false);
			setTabSelected(dateTomorrowView, true);
			setTabSelected(dateLaterView, false);
		} else {
			setTabSelected(dateAllView, false);
			setTabSelected(dateTodayView, false);
			setTabSelected(dateTomorrowView, false);
			setTabSelected(dateLaterView, true);
		}
	}
	
	/**
	 * Acts only when the panel exists and is currently GONE, so a second call while the panel is
	 * showing does not restart the animation.
	 */
	final void showFilterPanel() {
		if (filterPanel != null && filterPanel.getVisibility() == View.GONE) {
			// slide the panel down from above its own position
			Animation showAnim = new TranslateAnimation(
	                Animation.RELATIVE_TO_SELF, 0,
	                Animation.RELATIVE_TO_SELF, 0,
	                Animation.RELATIVE_TO_SELF, -1,
	                Animation.RELATIVE_TO_SELF, 0);
			
			// The 500 ms animation moves the drawn panel from one panel height above its place (-1
			// relative to itself) down to its place. Visibility is switched to VISIBLE right after
			// the animation starts.
			showAnim.setDuration(500);
			filterPanel.startAnimation(showAnim);
			filterPanel.setVisibility(View.VISIBLE);
			panelHidden = false;
			// Re-reads the request each time the panel opens, so the tab highlights match the
			// current filters.
			refreshFilterTabs();
		}
	}
	
	/**
	 * Highlights the sort tab. A sort type other than SHOWTIME, DISTANCE or HOT leaves all three
	 * tabs unselected, unlike the date and category groups, which always select one tab.
	 */
	private void applySortFilter(EventQueryRequest p) {
		if (p.getOrderBy() == SortType.SHOWTIME) {
			setTabSelected(sortShowtimeView, true);
			setTabSelected(sortDistanceView, false);
			setTabSelected(sortHotView, false);
		} else if (p.getOrderBy() == SortType.DISTANCE) {
			setTabSelected(sortShowtimeView, false);
			setTabSelected(sortDistanceView, true);
			setTabSelected(sortHotView, false);
		} else if (p.getOrderBy() == SortType.HOT) {
			setTabSelected(sortShowtimeView, false);
			setTabSelected(sortDistanceView, false);
			setTabSelected(sortHotView, true);
		} else {
			setTabSelected(sortShowtimeView, false);
			setTabSelected(sortDistanceView, false);
			setTabSelected(sortHotView, false);
		}
	}
	
	/**
	 * Looks up the fifteen filter tabs and the two top menu buttons and attaches their listeners.
	 * onCreate calls this only when a selector was supplied, so these fields stay null on screens
	 * opened without one.
	 */
	private void bindViews() {
		sortShowtimeView = (TextView) findViewById(R.id.sort_showtime);
		sortDistanceView = (TextView) findViewById(R.id.sort_distance);
		sortHotView = (TextView) findViewById(R.id.sort_hot);
		dateAllView = (TextView) findViewById(R.id.filter_date_all);
		dateTodayView = (TextView) findViewById(R.id.filter_date_today);
		dateTomorrowView = (TextView) findViewById(R.id.filter_date_tomorrow);
		dateLaterView = (TextView) findViewById(R.id.filter_date_later);
		typeAllView = (TextView) findViewById(R.id.filter_type_all);
		typeSaleView = (TextView) findViewById(R.id.filter_type_sale);
		typeMusicView = (TextView) findViewById(R.id.filter_type_music);
		typeTheatreView = (TextView) findViewById(R.id.filter_type_theatre);
		typeCultureView = (TextView) findViewById(R.id.filter_type_culture);
		typePartyView = (TextView) findViewById(R.id.filter_type_party);
		typeMovieView = (TextView) findViewById(R.id.filter_type_movie);
		typeOtherView = (TextView) findViewById(R.id.filter_type_other);
		
		// One listener instance, built with this activity, is shared by all fifteen tabs.
		FilterOptionClickListener optionListener = new FilterOptionClickListener(this);
		sortShowtimeView.setOnClickListener(optionListener);
		sortDistanceView.setOnClickListener(optionListener);
		sortHotView.setOnClickListener(optionListener);
		dateAllView.setOnClickListener(optionListener);
		dateTodayView.setOnClickListener(optionListener);
		dateTomorrowView.setOnClickListener(optionListener);
		dateLaterView.setOnClickListener(optionListener);
		typeAllView.setOnClickListener(optionListener);
		typeSaleView.setOnClickListener(optionListener);
		typeMusicView.setOnClickListener(optionListener);
		typeTheatreView.setOnClickListener(optionListener);
		typeCultureView.setOnClickListener(optionListener);
		typePartyView.setOnClickListener(optionListener);
		typeMovieView.setOnClickListener(optionListener);
		typeOtherView.setOnClickListener(optionListener);
		leftButton = (TextView) findViewById(R.id.top_menu_left_button);
		rightButton = (TextView) findViewById(R.id.top_menu_right_button);
		leftButton.setOnClickListener(new CancelFilterClickListener(this));
		rightButton.setOnClickListener(new HidePanelClickListener(this));
	}
	
	/**
	 * Updates all three tab groups from the current page info. It expects that page info to be a
	 * non-null EventQueryRequest, as set from the selector in onCreate.
	 */
	final void refreshFilterTabs() {
		EventQueryRequest p = (EventQueryRequest) getPageInfo();
		applySortFilter(p);
		applyDateFilter(p);
		applyTypeFilter(p);
	}
	
	/**
	 * Clearing reloadPending before calling setRefreshing(true) limits the reload to one per flag.
	 * A second call does nothing until something sets the flag again.
	 */
	final void reloadIfPending() {
		if (reloadPending) {
			reloadPending = false;
			setRefreshing(true);
		}
	}
	
	/**
	 * Acts only when the panel is VISIBLE. It slides the panel from its place to one panel height
	 * above (-1 relative to itself) over 500 ms, sets it GONE and marks panelHidden.
	 */
	final void hideFilterPanel() {
		if (filterPanel != null && filterPanel.getVisibility() == View.VISIBLE) {
			Animation hideAnim = new TranslateAnimation(
	                Animation.RELATIVE_TO_SELF, 0,
	                Animation.RELATIVE_TO_SELF, 0,
	                Animation.RELATIVE_TO_SELF, 0,
	                Animation.RELATIVE_TO_SELF, -1);
			hideAnim.setDuration(500);
			filterPanel.startAnimation(hideAnim);
			filterPanel.setVisibility(View.GONE);
			panelHidden = true;
		}
	}
	
	/**
	 * Parses one JSON row into an Event3 using the sort order of pageParams, which must be an
	 * EventQueryRequest. On a JSONException it logs the error and returns a new Event3, so the
	 * caller always gets a non-null object.
	 */
	protected Event3 createEventFromJson(JSONObject json, PageParams pageParams) {
	     Event3 e;
		try {
			e = Event3.fromJson(json, 
						((EventQueryRequest) pageParams).getOrderBy());
		} catch (JSONException e1) {
	       ErrorLogger.logError(AppConfig.logTag, 
	    		   "JSONException in EventAbstract.createFromJsonObj, msg: " + e1.getMessage());
	       e = new Event3();
		}
        return e;
	}

	@Override
	protected void onListItemClick(AdapterView l, View v, int position, long id) {
		// While the filter panel is open, a tap only closes it. Otherwise the tapped position is
		// saved for onResume to restore, and the detail page opens with the event id read from the
		// row view's tag.
		if (panelHidden) {
			setSavedPosition(position);
			AppUtils.openEventDetailDirect(((Event3) v.getTag()).getEventId(), this);
		} else {
			hideFilterPanel();
		}
	}
	

	@Override
	protected void onDataLoaded(@SuppressWarnings("rawtypes") List eventList) {
		// cache the events that carry keywords
		for (Event3 e : (List<Event3>) eventList) {
			if (!TextWidthUtils.isEmptyOrNull(e.getKeywords())) {
				app.getEventTickets().append(e.getEventId(), e);
			}
		}
	}
	
	@Override
	protected Object parseResponse(JSONObject json, PageParams pageParams) {
		return createEventFromJson(json, pageParams);
	}

	@Override
	protected String getEmptyHint() {
		// Shown when the list has no items; the text says that no events match the conditions.
		return "没有符合条件的活动";
	}
	
	@Override
	protected boolean onListItemLongClick(AdapterView l, View v, int position, long id) {
		if (app.isMerchantMode()) {
            Event3 event = (Event3) v.getTag();
            AppUtils.openTicketChecker(event.getEventId(), event.getName(), this);
            return true;
        }
		return false;
	}
	
	/**
	 * Top menu buttons, bound only in bindViews and therefore only when a selector is present.
	 */
	TextView leftButton;
	TextView rightButton;
	/**
	 * Opens and closes the filter panel; it is hidden when the intent has no selector.
	 */
	TextView filterButton;
	/**
	 * Panel found under the titlePanel id. The show and hide methods check it for null before
	 * animating.
	 */
	View filterPanel;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		filterButton = (TextView) findViewById(R.id.filter_button);
		filterButton.setOnClickListener(new FilterToggleClickListener(this));
		applyTouchColors(filterButton);
		filterPanel = (View) findViewById(R.id.titlePanel);
		// A JSONException, whether from a malformed selector, the response string or a row, is
		// logged and finishes the activity before any adapter is set.
		try {
			String selector = getIntent().getStringExtra("selector");
			if (selector == null) {
				filterButton.setVisibility(View.GONE);
				setPageInfo(null);
			} else {
				filterButton.setVisibility(View.VISIBLE);
				setPageInfo(EventQueryRequest.fromJson(new JSONObject(selector)));
				bindViews();
			}
			EventAdapter adapter = new EventAdapter(this, getDispatcher());
			JSONObject json = new JSONObject(getIntent().getStringExtra("serverResponseStr"));
			int status = json.getInt("status");
			
			// With status 0, rows are added only when total is above 0. For example, total 0 still
			// sets an empty adapter, so the empty hint can appear. Any other status logs the
			// server's message and finishes.
			if (status == 0) {
				int total = json.getInt("total");
				if (total > 0) {
					JSONArray eventArray = json.getJSONArray("rows");
					
					for (int i = 0; i < eventArray.length(); i++) {
						JSONObject eventJson = eventArray.getJSONObject(i);
						Log.d(AppConfig.logTag, "Got the " + i + 
								"th element from server: " + eventJson.toString());
						// Rows are parsed with the request's sort order when a selector exists,
						// and with SHOWTIME otherwise. fromJson is called directly here, so one
						// bad row ends the screen through the outer catch, unlike the per-row
						// fallback used for later pages.
						if (getPageInfo() != null) {
							adapter.add(Event3.fromJson(eventJson, 
								((EventQueryRequest) getPageInfo()).getOrderBy()));
						} else {
							adapter.add(Event3.fromJson(eventJson, SortType.SHOWTIME));
						}
					}
				}
				setAdapter(adapter);
			} else {
				String message = json.getString("message");
				ErrorLogger.logError(AppConfig.logTag, "Wrong code received from server in EventListActivity, "
		    			+ "status: " + status + ", message: " + message);
				finishActivity();
			}
	    } catch (JSONException e) {
	       ErrorLogger.logError(AppConfig.logTag, 
	        		"JSONException in EventListActivity.onCreate, msg: " + e.getMessage());
	       finishActivity();
	    }
		
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume, the first included, calls setRefreshing(false) before restoring the saved list
		// position.
		setRefreshing(false);
		restoreSelection();
	}
}
