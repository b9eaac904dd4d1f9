/*
 * All three gender buttons share this listener, which stores -1 for all, 1 for male or 0 for
 * female in the nearby filter, restyles the buttons and marks a load as pending.
 */
package com.welrefen.android.feed;

import android.view.View;

import com.welrefen.android.R;

class FilterGenderListener implements View.OnClickListener {
	final GambitListFragment fragment; 
	
	FilterGenderListener(GambitListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gender_all) {
			fragment.nearbyFilter.setGender(-1);
		}
		else if (v.getId() == R.id.gender_male) {
			fragment.nearbyFilter.setGender(1);	
		}
		else if (v.getId() == R.id.gender_female){
			fragment.nearbyFilter.setGender(0);
		}

		fragment.refreshFilterState();
		fragment.pendingLoad = true;
	}
}
