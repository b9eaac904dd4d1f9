/*
 * A click only calls clearAttachment on the gambit list; it starts no reload itself.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class RefreshClickListener implements OnClickListener {

	final GambitListActivity owner;
	
	RefreshClickListener(GambitListActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.clearAttachment();
	}

}
