/*
 * Feeds a ViewPager with banner pages. Callers add banners one by one through addBanner, and
 * getCount reports the list size. The pager asks instantiateItem to build each page and
 * destroyItem to remove it. Each page view is its own key, so isViewFromObject compares by
 * identity.
 */
package com.welrefen.android.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.welrefen.android.common.ImageLoader;
import com.welrefen.android.model.Banner;
import com.welrefen.android.util.TextWidthUtils;

import java.util.ArrayList;

/**
 * One image page per banner, in the order the banners were added. A banner with a link opens it
 * when tapped.
 */
public class SlideAdapter extends PagerAdapter {

	Activity activity;
	private ImageLoader imageLoader;
	/**
	 * Raw list that holds only the Banner objects passed to addBanner. instantiateItem casts each
	 * one back to Banner.
	 */
	private ArrayList banners = new ArrayList();

	public SlideAdapter(Activity activity, ImageLoader imageLoader) {
		this.activity = activity;
		this.imageLoader = imageLoader;
	}

	public void addBanner(Banner banner) {
		banners.add(banner);
	}

	@Override
	public int getCount() {
		return banners.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		Banner banner = (Banner) banners.get(position);
		// A new ImageView is built every time a page is instantiated. Nothing is cached between
		// calls.
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// SlideClickListener reads the banner back from the page's tag.
		imageView.setTag(banner);
		// A null or empty link leaves the page without a click listener, so tapping it does
		// nothing.
		if (!TextWidthUtils.isEmptyOrNull(banner.getLink())) {
			imageView.setOnClickListener(new SlideClickListener(this));
		}
		imageLoader.load(banner.getImage(), imageView, true);
		((ViewPager) container).addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
