/*
 * Opens the member detail screen for a comment's author. The clicked view must carry its Comment
 * as its tag, and that Comment supplies the member id.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.model.Comment;
import com.welrefen.android.common.AppUtils;

class AuthorClickListener implements OnClickListener {

	final EventDetailActivity activity;

	AuthorClickListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A view whose tag is not a Comment fails this cast.
		Comment c = (Comment) v.getTag();
		AppUtils.openMemberDetail(activity, c.getMemberId());
	}
}
