/*
 * Opens the tweet detail for a tapped gambit row, using the Tweet stored as the row view's tag
 * rather than the adapter item at that position.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.Tweet;

class GambitItemClickListener implements OnItemClickListener {

	final GambitListActivity owner;
	
	GambitItemClickListener(GambitListActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		Tweet selected = (Tweet)arg1.getTag();
		AppUtils.openTweetDetail(owner, selected.getTweetId());
	}

}
