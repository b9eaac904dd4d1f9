/*
 * Home feed screen built on the data-loading base fragment. createView inflates the layout and
 * wires the edit, close and search clicks. The loaded JSON then arrives in bindData, which builds
 * a HomePagerAdapter into the ViewPager and its ScrollTab strip, keeps the data and binds the sort
 * and filter buttons. A filter drawer slides in and out through toggleFilterPanel. The loaded flag
 * stops repeat binding until onPause clears it. The requests send the current city id and are
 * cached under eventType.
 */
package com.welrefen.android.feed;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.adapter.HomePagerAdapter;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.IntPair;
import com.welrefen.android.widget.DataLoadFragment;
import com.welrefen.android.widget.ScrollTab;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends DataLoadFragment {

	HomePagerAdapter pagerAdapter;
	private ViewPager viewPager;
	int selectedOption;
	private boolean loaded;
	/**
	 * Returned as the cache key and never reassigned in this class.
	 */
	private ApiEndpoint eventType = ApiEndpoint.EVENT_HOME;
	/**
	 * Set back to 0 by loadEventsFiltered only when an adapter was already installed.
	 */
	int currentTab = 0;
	int defaultTab = 1;
	/**
	 * showContent sets this pair to (0, 1) as the default sort and filter choice.
	 */
	IntPair sortFilter = new IntPair();
	View drawerView;
	JSONObject dataJson;

	/**
	 * Only attaches the edit-view click listener; nothing is checked or loaded here.
	 */
	private void isCurrentCityLoaded() {
		View editView = rootView.findViewById(R.id.editView);
		editView.setOnClickListener(new EditEventClickListener(this));
	}

	/**
	 * Sets the default pair and caches drawerView, which toggleFilterPanel needs, so this has to
	 * run from createView before any toggle.
	 */
	private void showContent() {
		View closeView = rootView.findViewById(R.id.close);
		sortFilter.setFirst(0);
		sortFilter.setSecond(1);

		drawerView = rootView.findViewById(R.id.drawerEventFilter);
		closeView.setOnClickListener(new CloseClickListener(this));
	}

	/**
	 * The three ordering buttons share one listener and the four filter buttons another, so each
	 * listener sees its whole group. fadeView is assigned only here, so the panel cannot be
	 * toggled before bindData has run.
	 */
	private void bindFilterButtons() {
		RadioButton orderbyClub = (RadioButton) rootView
				.findViewById(R.id.orderbyClub);
		RadioButton orderbyCategory = (RadioButton) rootView
				.findViewById(R.id.orderbyCategory);
		RadioButton orderbyDate = (RadioButton) rootView
				.findViewById(R.id.orderbyDate);
		OptionRadioListener3 l1 = new OptionRadioListener3(this, orderbyClub,
				orderbyCategory, orderbyDate);
		orderbyClub.setOnClickListener(l1);
		orderbyCategory.setOnClickListener(l1);
		orderbyDate.setOnClickListener(l1);

		RadioButton filterAll = (RadioButton) rootView
				.findViewById(R.id.filterAll);
		RadioButton filterParty = (RadioButton) rootView
				.findViewById(R.id.filterParty);
		RadioButton filterOffice = (RadioButton) rootView
				.findViewById(R.id.filterOffice);
		RadioButton filterOthers = (RadioButton) rootView
				.findViewById(R.id.filterOthers);
		OptionRadioListener4 l2 = new OptionRadioListener4(this, filterAll,
				filterParty, filterOffice, filterOthers);
		filterAll.setOnClickListener(l2);
		filterParty.setOnClickListener(l2);
		filterOffice.setOnClickListener(l2);
		filterOthers.setOnClickListener(l2);

		rootView.findViewById(R.id.ok).setOnClickListener(
				new SaveClickListener(this));
		rootView.findViewById(R.id.reset).setOnClickListener(
				new CancelClickListener(this));
		fadeView = rootView.findViewById(R.id.fade);
		fadeView.setOnClickListener(new DismissClickListener(this));
	}

	View fadeView;
	boolean animating;

	/**
	 * Hiding fades the backdrop out over 200 ms, then slides the drawer up by its own height from
	 * 200 ms to 500 ms. Showing makes the drawer and all its descendants visible and slides it
	 * down over 300 ms, with the backdrop fading in from 300 ms to 500 ms.
	 */
	final void toggleFilterPanel() {
		// A toggle during an animation is ignored; this class sets the flag but never clears it
		// itself.
		if (animating) {
			return;
		}

		animating = true;
		TranslateAnimation a;
		if (drawerView.getVisibility() == View.VISIBLE) {
			AlphaAnimation aa = new AlphaAnimation(1, 0);
			aa.setDuration(200);
			fadeView.setVisibility(View.GONE);
			fadeView.startAnimation(aa);

			a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, -1f);
			a.setAnimationListener(new HideAnimationListener(this));
			a.setStartOffset(200);
			drawerView.setOnTouchListener(new PassThroughTouchListener(this));
		} else {
			AlphaAnimation aa = new AlphaAnimation(0, 1);
			aa.setAnimationListener(new ShowAnimationListener(this));
			aa.setDuration(200);
			aa.setStartOffset(300);
			fadeView.startAnimation(aa);

			drawerView.setVisibility(View.VISIBLE);
			setChildrenVisibility((ViewGroup) drawerView, true);
			drawerView.setOnTouchListener(new ConsumeTouchListener(this));
			a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					-1f, Animation.RELATIVE_TO_SELF, 0f);
		}

		// Keeps the end position, so a hidden drawer stays off screen after the slide ends.
		a.setFillAfter(true);
		a.setDuration(300);
		drawerView.startAnimation(a);
	}

	/**
	 * Depth-first walk that sets every descendant, not just the direct children.
	 */
	void setChildrenVisibility(ViewGroup vg, boolean isVisible) {
		for (int i = 0; i < vg.getChildCount(); i++) {
			View childView = vg.getChildAt(i);
			childView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
			if (childView instanceof ViewGroup) {
				setChildrenVisibility((ViewGroup) childView, isVisible);
			}
		}
	}

	/**
	 * With no tabs, nothing is coloured and no page listener is installed.
	 */
	private void initTabs(ScrollTab scrollTab) {
		if (scrollTab.tabViews.size() == 0) {
			return;
		}
		TextView textView = (TextView) scrollTab.tabViews.get(0);
		textView.setTextColor(getResources().getColor(R.color.tab_title_color));

		scrollTab.setOnpagerListener(new TabPageChangeListener(this, scrollTab));
	}

	/**
	 * Empties the tab strip's first child and tabViews, then rebinds the strip to the pager. A
	 * null sortFilter means a first load with tab setup. Otherwise the current page index is read
	 * before setAdapter and restored after it, so the user stays on the same tab.
	 */
	void loadEventsFiltered(JSONObject data, IntPair sortFilter) {

		if (viewPager.getAdapter() != null) {
			currentTab = 0;
		}

		ScrollTab scrollTab = (ScrollTab) rootView
				.findViewById(R.id.scrollTab);
		((ViewGroup) scrollTab.getChildAt(0)).removeAllViews();
		scrollTab.tabViews.clear();
		scrollTab.setVp(viewPager);

		if (sortFilter == null) {
			pagerAdapter = new HomePagerAdapter(getActivity(), getDispatcher(),
					data, scrollTab);

			initTabs(scrollTab);
			viewPager.setAdapter(pagerAdapter);
		} else {
			int tabIndex = viewPager.getCurrentItem();
			pagerAdapter = new HomePagerAdapter(getActivity(), getDispatcher(),
					data, scrollTab, sortFilter);
			viewPager.setAdapter(pagerAdapter);

			viewPager.setCurrentItem(tabIndex);
		}
	}

	private void loadEvents(JSONObject data) {
		loadEventsFiltered(data, null);
	}

	/**
	 * rootView must be inflated first, because every helper below finds its views in it.
	 */
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.activity_fragment,
				container, false);
		isCurrentCityLoaded();

		showContent();

		ImageView searchView = (ImageView) rootView
				.findViewById(R.id.searchView);

		SearchClickListener searchClickListener = new SearchClickListener(this);
		searchView.setOnClickListener(searchClickListener);

		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		return rootView;
	}

	@Override
	protected void bindData(JSONObject data) {
		// The guard skips binding when the fragment is detached or already loaded. loaded still
		// becomes true either way, so a second call before onPause does nothing.
		if (isAdded() && !loaded) {
			loadEvents(data);

			dataJson = data;

			bindFilterButtons();
		}

		loaded = true;
	}

	@Override
	protected ApiEndpoint getCacheKey() {
		return eventType;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes the adapter's slide timer, passing 1, only if that timer exists and is paused.
		if (pagerAdapter != null && pagerAdapter.getSlideTimer() != null
				&& pagerAdapter.getSlideTimer().isPaused()) {
			pagerAdapter.getSlideTimer().setPaused(false, 1);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (pagerAdapter != null && pagerAdapter.getSlideTimer() != null
				&& !pagerAdapter.getSlideTimer().isPaused()) {
			pagerAdapter.getSlideTimer().setPaused(true, 1);
		}
		// Cleared so the next bindData after returning rebuilds the pager.
		loaded = false;
	}

	@Override
	protected JSONObject buildRequestParams() {
		JSONObject requestData = new JSONObject();

		try {
			// A JSONException is swallowed, leaving an empty request object.
			requestData.put("cityId", app.getCurrentCity().getCityId());
		} catch (JSONException e) {
		}

		return requestData;
	}

}
