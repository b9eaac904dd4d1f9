package com.welrefen.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welrefen.android.activity.PhotoViewerActivity;
import com.welrefen.android.common.ImageLoader;

import uk.co.senab.photoview.PhotoView;

/**
 * One zoomable page per url. All pages are built at once and their images queued, the page at
 * offset first, so the viewer's handler can show the first image before the pager lays out.
 */
public class PhotoPagerAdapter extends PagerAdapter {

	final PhotoViewerActivity activity;
	private PhotoView[] photoViews;

	public PhotoPagerAdapter(PhotoViewerActivity activity, String[] urls, ImageLoader imageLoader, int offset) {
		this.activity = activity;
		this.photoViews = new PhotoView[urls.length];
		for (int i = 0; i < urls.length; i++) {
			photoViews[i] = new PhotoView(activity);
		}

		// The loader's queue is first in, first out, so the page shown first is loaded first.
		imageLoader.load(urls[offset], photoViews[offset], true);
		for (int i = 0; i < urls.length; i++) {
			if (i != offset) {
				imageLoader.load(urls[i], photoViews[i], true);
			}
		}
	}

	@Override
	public int getCount() {
		return photoViews.length;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(photoViews[position]);
		return photoViews[position];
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
