package com.welrefen.android.adapter;

import android.view.View;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.Comment;

/**
 * Opens the member page for the Comment in the clicked view's tag. The view must carry a Comment
 * tag, as CommentAdapter sets on avatars.
 */
class UserAvatarClickListener implements View.OnClickListener {
	final CommentAdapter owner;

	UserAvatarClickListener(CommentAdapter owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		Comment e = (Comment) v.getTag();
		AppUtils.openMemberDetail(owner.activity, e.getMemberId());
	}
}
