/*
 * A pager adapter that builds each page's holder the first time the pager asks for that position,
 * creates it by reflection from the given class and caches it by position. Subclasses fill a new
 * holder in bindPage from that position's item. Later requests reuse the cached view, and
 * destroyItem only detaches it from the pager. Items are appended with addItem.
 */
package com.welrefen.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

/**
 * 延时加载PagerAdapter类，Page实体类需继承PageHolder类。
 *
 */
public abstract class LazyPagerAdapter extends PagerAdapter {

	private LayoutInflater inflater;

	/**
	 * Instantiated through newInstance and cast to PageHolder, so the class needs an accessible
	 * no-argument constructor and must extend PageHolder.
	 */
	private Class pageClass;

	private ArrayList items = new ArrayList();

	/**
	 * A cache from position to PageHolder. Entries are never removed, so every page created stays
	 * in memory and keeps its bound view.
	 */
	private SparseArray views = new SparseArray();

	public LazyPagerAdapter(Context context, Class clazz) {
		this.inflater = LayoutInflater.from(context);
		this.pageClass = clazz;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {

		// bindPage runs only on the first visit to a position; revisits re-add the cached view.
		if (views.get(position) == null) {
			PageHolder ph = null;
			try {
				ph = (PageHolder) pageClass.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
			views.put(position, ph);
			bindPage(position, getItem(position), (PageHolder) views.get(position), inflater);
		}
		
		View v = ((PageHolder) views.get(position)).getView();

		((ViewPager) container).addView(v);

		return v;
	}

	protected abstract void bindPage(int position, Object item, PageHolder holder, LayoutInflater inflater);

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(((PageHolder) views.get(position)).getView());
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so an identity comparison matches a page
		// to its view.
		return view == object;
	}

	protected Object getItem(int position) {
		return items.get(position);
	}

	public void addItem(Object home) {
		items.add(home);
	}

}
