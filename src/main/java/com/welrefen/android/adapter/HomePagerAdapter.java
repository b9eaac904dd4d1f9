/*
 * Builds the home screen's swipeable pages, one for each filter code listed under "events" in the
 * given reply, each with a matching tab. Filter 1 gets a header page with a banner carousel above
 * its list; other filters get a plain list page. Each list grows by requests of eight rows.
 * loadPage adds a loading view and starts an EventPageTask, whose reply returns through
 * onPageLoaded. Per-filter maps track the next page, any in-flight request and the end of the
 * list. Scroll listeners and onPageSelected call loadPage, and a RotateThread posting to
 * SlideHandler drives the carousel.
 */
package com.welrefen.android.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.Tonight;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ImageLoader;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.Banner;
import com.welrefen.android.model.Event3;
import com.welrefen.android.model.EventCategory2;
import com.welrefen.android.model.IntPair;
import com.welrefen.android.model.SortType;
import com.welrefen.android.timer.RotateThread;
import com.welrefen.android.util.DateUtils;
import com.welrefen.android.widget.ScrollTab;
import com.welrefen.android.widget.SlideDotLayout;
import com.welrefen.android.widget.YoyuScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePagerAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	/**
	 * Prebuilt page views in the same order as loadedFilters, so index i is the page of filter
	 * loadedFilters.get(i). Pages are never rebuilt after setup.
	 */
	private ArrayList pageViews = new ArrayList();
	private ArrayList loadedFilters = new ArrayList();
	/**
	 * Per filter: the next page number to request. It starts at 1 and rises by one after each good
	 * reply.
	 */
	Map pageNumbers = new HashMap();
	/**
	 * Per filter: true while a request is in flight, so scroll events don't start a second one.
	 */
	Map loadingFlags = new HashMap();

	Activity activity;
	/**
	 * Set once the filter-1 header exists. List pages created after that skip their first load,
	 * which onPageSelected starts instead.
	 */
	private boolean headerShown = false;
	private ImageLoader imageLoader;
	/**
	 * Number of items in the slide pager: the real slides plus two wrap copies, or 1 when there is
	 * a single slide.
	 */
	private int slideCount;
	RotateThread slideTimer;
	private Handler slideHandler = new SlideHandler(this);
	ViewPager pager;
	private ScrollTab tabs;
	/**
	 * Per filter: true once a reply brought fewer than eight rows or none. After that, loadPage
	 * does nothing for the filter.
	 */
	private Map finishedFlags = new HashMap();
	private JSONObject params;
	IntPair query;

	public HomePagerAdapter(Activity activity, ImageLoader imageLoader,
			JSONObject resp, ScrollTab tabs) {
		this(activity, imageLoader, resp, tabs, null);
	}

	public HomePagerAdapter(Activity activity, ImageLoader imageLoader,
			JSONObject resp, ScrollTab tabs, IntPair query) {
		this.activity = activity;
		this.imageLoader = imageLoader;
		this.inflater = LayoutInflater.from(this.activity);
		this.tabs = tabs;
		this.query = query;
		// Stored before setupFilters runs, because adding filter 1 builds the header from these
		// params.
		this.params = resp;
		setupFilters(resp);
	}

	void loadPage(final int filter, final ViewGroup group,
			final IntPair query1) {
		// Every filter must already have entries in finishedFlags and pageNumbers, or unboxing
		// here fails. addFilter puts them in before it builds the page.
		if ((Boolean) finishedFlags.get(filter)) {
			return;
		}
		loadingFlags.put(filter, true);
		try {
			JSONObject params = new JSONObject();
			int page = (Integer) this.pageNumbers.get(filter);
			params.put("filter", filter);
			params.put("cityId", Tonight.instance.getCurrentCity().getCityId());
			params.put("eventType", -1);
			params.put("page", page);
			// Eight must match the rows.length() < 8 end-of-list check in onPageLoaded.
			params.put("pageSize", 8);
			// The date and order come from this.query. query1 is only handed to the task, so that
			// a retry reuses it.
			if (this.query != null) {
				params.put("date", this.query.getFirst());
				params.put("orderBy", this.query.getSecond());
			}
			// A loading footer goes at the bottom of the list now. onPageLoaded, or the failure
			// path in EventPageTask, later takes it over.
			final View pageView = inflater.inflate(R.layout.page_loading, null);
			group.addView(pageView);
			new EventPageTask(this, this.activity,
					ApiEndpoint.EVENT_QUERY, params, "", filter, group,
					pageView, query1).execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void onPageLoaded(int filter, JSONObject resp, ViewGroup group,
			View pageView) {
		final int itemWidth = itemWidth();
		try {
			int total = resp.getInt("total");
			if (total > 0) {
				JSONArray rows = resp.getJSONArray("rows");
				if (rows.length() > 0) {

					// Two events per row, rounding up. Example: 5 rows give count 3, pairing
					// indices 0-1 and 2-3 and leaving 4 alone.
					int count = rows.length() % 2 == 0 ? (rows.length() / 2)
							: (rows.length() / 2) + 1;
					for (int i = 0; i < count; i++) {
						final View itemView = inflater.inflate(
								R.layout.show_time_item, null);
						// first
						JSONObject e1 = rows.getJSONObject(i * 2);
						final Event3 event1 = Event3.fromJson(e1, SortType.SHOWTIME);
						if (filter == 1) {
							Tonight.instance.getEventTickets().put(event1.getEventId(), event1);
						}
						TextView title1 = (TextView) itemView
								.findViewById(R.id.title1);
						TextView comment1 = (TextView) itemView
								.findViewById(R.id.comment1);
						TextView like1 = (TextView) itemView
								.findViewById(R.id.like1);
						ImageView image1 = (ImageView) itemView
								.findViewById(R.id.image1);
						title1.setText(event1.getName());
						comment1.setText(DateUtils.formatDate(
								event1.getShowBeginAt(), "MM/dd HH:mm"));
						like1.setText(event1.getLikes() + "");
						imageLoader.load(event1.getImage(), image1, true);
						final int eventId = event1.getEventId();
						View box1 = itemView
								.findViewById(R.id.imageBox1);
						box1.setOnClickListener(new ShowTimeClickListener(this,
								eventId));
						// The long-press handler is attached only when isMerchantMode is true.
						if (Tonight.instance.isMerchantMode()) {
							box1.setOnLongClickListener(new ShowTimeLongClickListener(
									this, event1));
						}
						View imageWrap1 = itemView
								.findViewById(R.id.imageWrap1);
						AppUtils.setViewSize(imageWrap1, itemWidth, 8, 5);

						// On the last row of an odd count, the second slot has no event. With 5
						// rows and i = 2, index 5 exceeds 4, so imageBox2 is hidden but keeps its
						// space.
						if ((i * 2) + 1 > rows.length() - 1) {
							itemView.findViewById(R.id.imageBox2)
									.setVisibility(View.INVISIBLE);
						} else {
							// second
							JSONObject e2 = rows.getJSONObject((i * 2) + 1);
							final Event3 event2 = Event3.fromJson(e2, SortType.SHOWTIME);
							if (filter == 1) {
								Tonight.instance.getEventTickets().put(event2.getEventId(), event2);
							}
							TextView title2 = (TextView) itemView
									.findViewById(R.id.title2);
							TextView comment2 = (TextView) itemView
									.findViewById(R.id.comment2);
							TextView like2 = (TextView) itemView
									.findViewById(R.id.like2);
							ImageView image2 = (ImageView) itemView
									.findViewById(R.id.image2);
							title2.setText(event2.getName());
							comment2.setText(DateUtils.formatDate(
									event2.getShowBeginAt(), "MM/dd HH:mm"));
							like2.setText(event2.getLikes() + "");
							imageLoader.load(event2.getImage(), image2, true);
							final int eventId2 = event2.getEventId();
							View box2 = itemView
									.findViewById(R.id.imageBox2);
							box2.setOnClickListener(new EventClickListener(this,
									eventId2));
							if (Tonight.instance.isMerchantMode()) {
								box2.setOnLongClickListener(new TicketCheckerLongClickListener(
										this, event2));
							}
							View imageWrap2 = itemView
									.findViewById(R.id.imageWrap2);
							AppUtils.setViewSize(imageWrap2, itemWidth, 8, 5);
						}
						group.addView(itemView);
						itemView.startAnimation(AnimationUtils.loadAnimation(
								activity, R.anim.slide_up_in));
					}
				}
				// After a full page the loading view is dropped; the next scroll adds a new one
				// through loadPage.
				group.removeView(pageView);
				// Fewer than eight rows means the list has ended. The view comes back at the
				// bottom as a footer, with the spinner hidden and the end text set, and the filter
				// is marked finished.
				if (rows.length() < 8) {
					group.addView(pageView);
					finishedFlags.put(filter, true);
					((View) pageView.findViewById(R.id.progress))
							.setVisibility(View.GONE);
					((TextView) pageView.findViewById(R.id.footnote))
							.setText("没有更多了~");
				}
			} else {
				// A total of zero also ends the list; removing and re-adding the loading view
				// moves it to the bottom.
				group.removeView(pageView);
				group.addView(pageView);
				finishedFlags.put(filter, true);
				((View) pageView.findViewById(R.id.progress))
						.setVisibility(View.GONE);
				((TextView) pageView.findViewById(R.id.footnote))
						.setText("没有更多了~");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs even after a JSONException, since that is caught above, so the filter can load
		// again.
		loadingFlags.put(filter, false);
	}

	private void setupSlideChange(final ViewPager pager, final int slideCount,
			final SlideDotLayout dots) {
		if (slideCount != 1) {
			pager.setOnPageChangeListener(new SlideChangeListener(
					this, dots, slideCount, pager));
		}
	}

	private void setupSlides(View header, JSONObject resp) throws JSONException {
		View layout = header.findViewById(R.id.slideView);
		pager = (ViewPager) header.findViewById(R.id.viewpager);
		SlideDotLayout dots = (SlideDotLayout) header
				.findViewById(R.id.slideDots);
		SlideAdapter adapter = new SlideAdapter(activity, imageLoader);
		JSONArray slides = resp.optJSONArray("slides");
		// Missing or empty slides hide the carousel and start no timer, which leaves slideTimer
		// null.
		if (slides == null || slides.length() == 0) {
			Log.d(AppConfig.logTag, "No slides found in setViewsWithResp.");
			layout.setVisibility(View.GONE);
			return;
		} else {
			layout.setVisibility(View.VISIBLE);
		}
		AppUtils.fitViewToScreenWidth(layout, 2, 1);

		int pageCount = slides.length();
		if (pageCount > 12) {
			pageCount = 12;
		}
		if (pageCount != 1) {
			// the last slide goes in front and the first one at the end, so paging can wrap around
			Banner last = Banner.fromJson(slides.getJSONObject(pageCount - 1));
			last.setHeight(1);
			last.setWidth(2);
			adapter.addBanner(last);

			for (int i = 0; i < pageCount; i++) {
				Banner s = Banner.fromJson(slides.getJSONObject(i));
				s.setHeight(1);
				s.setWidth(2);
				adapter.addBanner(s);
			}

			Banner first = Banner.fromJson(slides.getJSONObject(0));
			first.setHeight(1);
			first.setWidth(2);
			adapter.addBanner(first);
			pager.setAdapter(adapter);
			// Position 1 is the first real slide. Example with 3 slides: the items are s2, s0, s1,
			// s2, s0, and slideCount is 5.
			pager.setCurrentItem(1);
		} else {
			Banner s = Banner.fromJson(slides.getJSONObject(0));
			s.setHeight(1);
			s.setWidth(2);
			adapter.addBanner(s);
			pager.setAdapter(adapter);
			pager.setCurrentItem(0);
		}

		// A single slide has no wrap copies, so slideCount is 1 and the dots are hidden.
		slideCount = pageCount + 2;
		if (pageCount <= 1) {
			dots.setVisibility(View.INVISIBLE);
			slideCount = 1;
		}
		dots.setDots(pageCount, 0);
		setupSlideChange(pager, slideCount, dots);
		slideTimer = new RotateThread(slideHandler, slideCount);
		slideTimer.start();
	}

	private void setupFilters(JSONObject resp) {
		try {
			// A missing "events" key throws and is caught, which leaves no pages. The array order
			// fixes the order of tabs and pages.
			JSONArray filters = resp.getJSONArray("events");
			if (filters == null || filters.length() == 0) {
				return;
			}
			for (int i = 0; i < filters.length(); i++) {
				JSONObject filter = filters.getJSONObject(i);
				addFilter(filter.getInt("filter"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private View createHeader(JSONObject resp) {
		ViewGroup header = (ViewGroup) inflater.inflate(
				R.layout.scroll_header, null);
		final ViewGroup group = (ViewGroup) header
				.findViewById(R.id.list);
		// The header's list starts loading at once, unlike list pages built after it.
		loadPage(1, group, this.query);
		headerShown = true;
		final YoyuScrollView containerView = (YoyuScrollView) header
				.findViewById(R.id.container);
		containerView.setOnScrollListener(new FirstPageScrollListener(this, header));
		try {
			setupSlides(header, resp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return header;
	}

	private void addFilter(int type) {
		// Duplicate filter codes are ignored, so each code gets one tab and one page.
		if (!loadedFilters.contains(type)) {
			loadedFilters.add(type);
			// The maps are filled before the page is built, because building it may call loadPage,
			// which reads them.
			finishedFlags.put(type, false);
			addTab(type);
			pageNumbers.put(type, 1);
			loadingFlags.put(type, type == 1);
			final ViewGroup view = type == 1 ? (ViewGroup) createHeader(this.params)
					: (ViewGroup) createListPage(type);
			pageViews.add(view);
		}
	}

	private void addTab(int type) {
		View view = inflater.inflate(R.layout.scroll_tab_item, null);
		((TextView) view.findViewById(R.id.label)).setText(EventCategory2
				.fromCode(type).getLabel());
		this.tabs.addTab(view);
	}

	private int itemWidth() {
		// Two columns with three 6 dp gaps. On a 1080 px screen where 6 dp is 18 px, (1080 - 54) /
		// 2 gives 513.
		int itemWidth = (Tonight.instance.getDmWidth() - AppUtils.dpToPx(
				Tonight.instance, 6.0f) * 3) / 2;
		return itemWidth;
	}

	private View createListPage(final int type) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.page_events, null);
		final ViewGroup group = (ViewGroup) view.findViewById(R.id.list);
		if (!headerShown) {
			loadPage(type, group, query);
		}
		YoyuScrollView containerView = (YoyuScrollView) view;
		containerView.setOnScrollListener(new FilterScrollListener(this, type, view));
		return view;
	}

	@Override
	public int getCount() {
		return loadedFilters.size();
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		View view = (View) pageViews.get(position);
		((ViewPager) collection).addView(view, -1, -1);
		return view;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) pageViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}


	/**
	 * This is not a PagerAdapter override, so the host must call it when a page is chosen. It
	 * starts a page's first load only if no request is in flight and no reply has yet raised its
	 * page number from 1.
	 */
	public void onPageSelected(int position) {
		final int type = (Integer) loadedFilters.get(position);
		if (!(Boolean) loadingFlags.get(type)) {
			if ((Integer) pageNumbers.get((Integer) loadedFilters.get(position)) == 1) {
				ViewGroup group = (ViewGroup) ((View) pageViews.get(position))
						.findViewById(R.id.list);
				loadPage((Integer) loadedFilters.get(position), group, null);
				notifyDataSetChanged();
			}
		}
	}

	public RotateThread getSlideTimer() {
		return this.slideTimer;
	}

}
