/*
 * Handles the submit and clear buttons on the gambit list; both first require a logged-in member,
 * and without one a login prompt is shown and nothing else runs.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;

class GambitActionClickListener implements OnClickListener {

	final GambitListActivity owner;
	
	GambitActionClickListener(GambitListActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		
		if(owner.app2.getMember() == null)
		{
			AppUtils.promptLogin(owner);
			return;
		}
		
		switch(arg0.getId())
		{
		case R.id.submit:
			owner.submitComment();
			break;
		case R.id.clear:
			
			// The clear button opens ObtainPhotoActivity for a result with request code 0 and crop
			// type 333, entering with the fade_in_up animation.
			Intent obtain = new Intent(owner, ObtainPhotoActivity.class);
			obtain.putExtra(ObtainPhotoActivity.CROP_TYPE_EXTRA, 333);
			owner.startActivityForResult(obtain, 0);
			owner.overridePendingTransition(R.anim.fade_in_up, R.anim.no_anim);
			break;
		}
	}

}
