/*
 * Fetcher callback whose only job is to post message 1000 to its fragment's handler, so the
 * reaction runs on the fragment's looper thread.
 */
package com.welrefen.android.widget;

import com.welrefen.android.common.Callback;

class DisplayCallback implements Callback {
	
	final BaseFragment fragment;
	
	
	DisplayCallback(BaseFragment fragment) {
		this.fragment = fragment;
	}
	

	
	public void perform() {
		

		fragment.handler.sendEmptyMessage(1000);
		
	}

}
