/*
 * Shows a pull-to-refresh list with two tabs, topics (tabMode 0) and nearby members (tabMode 1),
 * each with its own adapter, filter request and load handler. createView builds the views and
 * listeners, then starts a first refresh. setRefreshing is where every load starts: a refresh
 * resets the page and empties the current adapter, a non-refresh call moves on a page, and either
 * way it sets loading and runs a worker task on a new thread. The pull, scroll and tab listeners
 * all go through it, so the loading and hasMore flags gate them.
 */
package com.welrefen.android.feed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.stay.pull.lib.PullToRefreshListView;
import com.welrefen.android.R;
import com.welrefen.android.adapter.MemberAdapter;
import com.welrefen.android.adapter.TopicAdapter;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.TrackingAction;
import com.welrefen.android.model.request.TweetGambitRequest;
import com.welrefen.android.model.request.TweetListRequest;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.loadmore.LoadDataHandler;
import com.welrefen.android.loadmore.LoadMoreFooter;
import com.welrefen.android.loadmore.LoadSession;
import com.welrefen.android.loadmore.LoadStateListener;
import com.welrefen.android.widget.BaseFragment;

public class GambitListFragment extends BaseFragment implements LoadStateListener {

	private LoadMoreFooter footerView;

	PullToRefreshListView refreshList;

	private ListView listView;

	private TopicAdapter topicAdapter;

	private LoadSession topicLoader;

	private LoadDataHandler topicCallback;

	private MemberAdapter memberAdapter;

	private LoadSession memberLoader;

	private LoadDataHandler memberCallback;

	/**
	 * 0 shows topics through topicAdapter and topicFilter, 1 shows nearby members through
	 * memberAdapter and nearbyFilter; TabSwitchListener changes it.
	 */
	int tabMode = 0;
	
	private TweetGambitRequest topicFilter = new TweetGambitRequest();

	/**
	 * Package-visible so FilterGenderListener can set the gender (-1 all, 1 male, 0 female) and
	 * TabSwitchListener can set includeCityId.
	 */
	TweetListRequest nearbyFilter = new TweetListRequest();

	// refreshing state
	boolean loading = false;

	// has more next flag
	private boolean hasMore = true;
	
	boolean filterHidden = true;
	
	private TextView genderAllButton;
	
	private TextView genderMaleButton;

	private TextView genderFemaleButton;
	
	TextView locationHint;
	
	/**
	 * Set by FilterGenderListener after a gender change; loadIfPending consumes it and
	 * onDestroyView clears it.
	 */
	boolean pendingLoad = false;
	
	TextView topicTab;
	
	TextView nearbyTab;

	TextView filterOpenButton;
	
	TextView filterCloseButton;
	
	View filterPanel;

	/**
	 * Builds the pull-to-refresh list, its footer, both adapters and both load handlers, attaching
	 * the adapter for the current tabMode. It must run before setRefreshing, which uses all of
	 * these.
	 */
	private void isCurrentCityLoaded() {

		// find refresh view
		refreshList = (PullToRefreshListView) rootView.findViewById(R.id.refresh_list);
		// set pull refresh listener
		refreshList.setOnRefreshListener(new RefreshListener(this));

		listView = (ListView) refreshList.getRefreshableView();

		// add footer view
		if (footerView == null) {
			// The footer is added only when none exists, so repeated calls don't stack footers.
			// onDestroyView() clears it so a new one is made next time.
			footerView = new LoadMoreFooter(getActivity());
			footerView.setRefreshable(this);
			footerView
					.setBackgroundResource(R.drawable.indictor_gray_background);
			listView.addFooterView(footerView, null, false);
		}

		// init topic adapter
		topicAdapter = new TopicAdapter(getActivity(), getDispatcher());
		// init nearby adapter
		memberAdapter = new MemberAdapter(getActivity(), getDispatcher());

		// if in current city view, use topic adapter
		if (tabMode == 0) {
			listView.setAdapter(topicAdapter);
		} else {
			// else use nearby adapter
			listView.setAdapter(memberAdapter);
		}

		// When scrolling stops at the end of the list, this listener asks setRefreshing for the
		// next page.
		listView.setOnScrollListener(new ScrollLoadListener(this));

		listView.setOnItemClickListener(new SelectItemClickListener(this));

		topicCallback = new TopicLoader(this, refreshList, this);
		memberCallback = new NearbyMemberLoader(this, refreshList, this);

	}

	/**
	 * Finds the filter, hint and tab views, styles the tabs for tabMode and hides the location
	 * hint unless the nearby tab is shown. One listener instance serves each button group, telling
	 * buttons apart by view id.
	 */
	private void initViews() {
		filterPanel = rootView.findViewById(R.id.filter_view);
		locationHint = (TextView) rootView.findViewById(R.id.location_hint);
		if (tabMode != 1) {
			locationHint.setVisibility(View.GONE);
		}
		applyTouchColors(locationHint);
		locationHint.setOnClickListener(new ExpandClickListener(this));	
		genderAllButton = (TextView) rootView.findViewById(R.id.gender_all);
		genderMaleButton = (TextView) rootView.findViewById(R.id.gender_male);
		genderFemaleButton = (TextView) rootView.findViewById(R.id.gender_female);
		filterOpenButton = (TextView) rootView.findViewById(R.id.filter_open);
		filterCloseButton = (TextView) rootView.findViewById(R.id.filter_close);
		topicTab = (TextView) rootView.findViewById(R.id.topic_tab);
		nearbyTab = (TextView) rootView.findViewById(R.id.nearby_tab);
		if (tabMode == 0) {
			styleTab(topicTab, true, true);
			styleTab(nearbyTab, false, false);
		}
		else {
			styleTab(topicTab, false, true);
			styleTab(nearbyTab, true, false);
		}
		filterOpenButton.setOnClickListener(new CollapseClickListener(this));
		filterCloseButton.setOnClickListener(new HideClickListener(this));
		FilterGenderListener fl = new FilterGenderListener(this);
		genderAllButton.setOnClickListener(fl);
		genderMaleButton.setOnClickListener(fl);
		genderFemaleButton.setOnClickListener(fl);
		TabSwitchListener tabListener = new TabSwitchListener(this);
		topicTab.setOnClickListener(tabListener);
		nearbyTab.setOnClickListener(tabListener);
	}
	
	/**
	 * Slides the panel up by its own height (y from 0 to -1 of itself) over 500 ms and sets it
	 * GONE; a panel that is not visible is left alone.
	 */
	final void hideFilterPanel() {
		if (filterPanel != null && filterPanel.getVisibility() == View.VISIBLE) {
			TranslateAnimation anim = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
			anim.setDuration(500);
			filterPanel.startAnimation(anim);
			filterPanel.setVisibility(View.GONE);
			filterHidden = true;
		}
	}

	/**
	 * The reverse slide, from -1 to 0, runs only from GONE; it also logs a tracking event and
	 * restyles the gender buttons to match the stored filter.
	 */
	final void showFilterPanel() {
		if (filterPanel != null && filterPanel.getVisibility() == View.GONE) {
			ErrorLogger.recordEvent(TrackingAction.SHOW_TOPIC_FILTER);
			TranslateAnimation anim = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			anim.setDuration(500);
			filterPanel.startAnimation(anim);
			filterPanel.setVisibility(View.VISIBLE);
			filterHidden = false;
			refreshFilterState();
		}
	}
	
	final void refreshFilterState() {

		updateGenderButtons();
	}

	/**
	 * Highlights exactly one button: -1 selects all, 1 selects male, and any other value, such as
	 * the 0 set for female, selects female.
	 */
	private void updateGenderButtons() {
		if (nearbyFilter.getGender() == -1) {
			styleGenderButton(genderAllButton, true);
			styleGenderButton(genderMaleButton, false);
			styleGenderButton(genderFemaleButton, false);
		} else if (nearbyFilter.getGender() == 1) {
			styleGenderButton(genderAllButton, false);
			styleGenderButton(genderMaleButton, true);
			styleGenderButton(genderFemaleButton, false);
		} else {
			styleGenderButton(genderAllButton, false);
			styleGenderButton(genderMaleButton, false);
			styleGenderButton(genderFemaleButton, true);
		}
	}
	
	/**
	 * Starts a deferred refresh only when pendingLoad is set and no load runs; the flag is cleared
	 * first, so one gender change leads to one load.
	 */
	final void loadIfPending() {
		if (pendingLoad && !loading) {
			pendingLoad = false;
			setRefreshing(true);
		}
	}
	
	/**
	 * Style gender selection button
	 * @param textView button being represented by a TextView
	 * @param selected state
	 */
	private void styleGenderButton(TextView textView, boolean selected) {
		if (selected) {
			textView.setBackgroundResource(R.drawable.btn_city_sel_focused);
			textView.setTextColor(Color.WHITE);
		}
		else {
			textView.setBackgroundResource(R.drawable.btn_city_sel_normal);
			textView.setTextColor(Color.rgb(63, 144, 197));			
		}
	}

	/**
	 * Style Tab selection
	 * @param tab tab being styled
	 * @param selected whether the tab is selected
	 * @param leftTab whether the tab is the left one
	 */
	void styleTab(TextView tab, boolean selected, boolean leftTab) {
		// Left and right tabs use different backgrounds in both states; callers pass leftTab true
		// for topicTab and false for nearbyTab.
		if (selected) {
			tab.setTextColor(COLOR_WHITE.getColor());
			if (leftTab) {
				tab.setBackgroundResource(R.drawable.bg_tab_indicator);
			}
			else {
				tab.setBackgroundResource(R.drawable.bg_tab_right_indicator);
			}
		}
		else {
			tab.setTextColor(COLOR_GRAY.getColor());
			if (leftTab) {
				tab.setBackgroundResource(R.drawable.bg_tab_indicator_left);
			}
			else {
				tab.setBackgroundResource(R.drawable.bg_tab_right_normal);
			}			
		}
	}
	
	
	private void setupCityView() {
		// The create button opens CreateGambitActivity or asks for login, depending on whether a
		// member is set.
		rootView.findViewById(R.id.create_gambit_btn).setOnClickListener(new CreateGambitListener(this));
	}	

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup viewGroup) {
		rootView = inflater.inflate(R.layout.fragment_gambit_list, viewGroup, false);
		initViews();
		isCurrentCityLoaded();
		setupCityView();
		// Runs last, since setRefreshing needs the footer, adapters, list view and handlers that
		// isCurrentCityLoaded creates.
		this.setRefreshing(true);
		return rootView;
	}

	@Override
	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * Does nothing while a load runs. With refresh false and hasMore false it only shows the
	 * no-more footer with the current tab's item count. Otherwise a refresh resets hasMore, the
	 * page and the endpoint and empties the adapter, a non-refresh advances the page, and then the
	 * tab's task starts with a new LoadSession.
	 */
	@Override
	public void setRefreshing(boolean refresh) {
		// make sure there is no loading mark
		if (!this.loading) {
			// if there is no more data, just show a no more data hint and return
			if (!this.hasMore && !refresh) {

				if (tabMode == 0) {
					footerView
							.showNoMoreData(
									this.topicAdapter.getCount(),
									R.drawable.smiley,
									true);
				}
				else {
					footerView
					.showNoMoreData(
							this.memberAdapter.getCount(),
							R.drawable.smiley,
							true);

				}

				return;
			}

			// if on refresh mode, re init data
			if (refresh) {
				// Resetting hasMore lets a tab that reached its last page load pages again after a
				// pull or a tab switch.
				this.hasMore = true;
				if (tabMode == 0) {
					topicFilter.resetPage();
					this.topicFilter.setCallback(ApiEndpoint.TWEET_GAMBIT);
					topicAdapter.clear();
					topicAdapter.notifyDataSetChanged();
					this.listView.setAdapter(topicAdapter);
				}
				else {
					nearbyFilter.resetPage();
					this.nearbyFilter.setCallback(ApiEndpoint.MEMBER_NEARBY);
					memberAdapter.clear();
					memberAdapter.notifyDataSetChanged();
					this.listView.setAdapter(memberAdapter);
				}
			}
			else {
				nearbyFilter.nextPage();
				topicFilter.nextPage();
			}
			this.footerView.showLoading();
			// set loading mode
			this.loading = true;
			// loading is already true before the thread starts, so pull, scroll and tab events
			// arriving meanwhile find it set and skip their load.
			if (tabMode == 0) {
				this.topicLoader = new LoadSession(this.topicFilter,
						this.listView, this.footerView, this.topicAdapter);

				// The load runs off the UI thread; TopicLoadTask turns each JSON item into a
				// Topic.
				new Thread(new TopicLoadTask(this,
						topicLoader, topicCallback, topicFilter)).start();
			}
			else {
				this.memberLoader = new LoadSession(this.nearbyFilter,
						this.listView, this.footerView, this.memberAdapter);

				new Thread(new NearbyMemberLoadTask(this,
						memberLoader, memberCallback, nearbyFilter)).start();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		// make sure there is no loading mark
		if (loading) {
			if (this.topicLoader != null)
				this.topicLoader.setRefreshing(true);
			if (this.memberLoader != null)
				this.memberLoader.setRefreshing(true);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.footerView = null;
		// Clearing pendingLoad keeps a gender change made on the old view from starting a load
		// through loadIfPending later.
		this.pendingLoad = false;
	}

	@Override
	protected void onCityChanged() {

		this.setRefreshing(true);
	}

}
