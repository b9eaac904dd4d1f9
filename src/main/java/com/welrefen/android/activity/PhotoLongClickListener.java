/*
 * A long press on a photo opens FunctionPickerActivity with two choices, set as avatar or delete.
 * The photo's rank is passed as the index, and the choice returns to the activity under request
 * code 3006.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.model.PayloadInfo;

class PhotoLongClickListener implements View.OnLongClickListener {
	final MyDetailActivity activity;
	
	PhotoLongClickListener(final MyDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v) {
		final String[] functions = {"设为头像", "删除图片"};
		// The photo is read from the view's tag, so every photo view must carry its PayloadInfo as
		// its tag.
		final PayloadInfo photo = (PayloadInfo)v.getTag();
		
		// Open a picker to choose what to do with the photo
		Intent fnPicker = new Intent(activity, FunctionPickerActivity.class);
		fnPicker.putExtra("function", functions);
		fnPicker.putExtra("index", photo.rank);
		activity.startActivityForResult(fnPicker, 3006);
		activity.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
		
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
