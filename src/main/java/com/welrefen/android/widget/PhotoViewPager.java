/*
 * A ViewPager that catches IllegalArgumentException thrown by the superclass's touch interception.
 * It prints the exception and reports the event as not intercepted, so child views still receive
 * it.
 */
package com.welrefen.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoViewPager extends ViewPager  {

	public PhotoViewPager( Context context, AttributeSet attr ) {
		super( context, attr);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean b = false;
		try {
			b = super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return b;
	}
}
