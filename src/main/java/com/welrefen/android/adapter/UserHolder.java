package com.welrefen.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.widget.PageHolder;

/**
 * Holds the avatar, name, time and comment views of one comment row, set by
 * CommentAdapter.bindUserItem (and by MemberAdapter.bindMember).
 */
public class UserHolder extends PageHolder {
	
	private ImageView avatar;
	private TextView name;
	private TextView time;
	private TextView note;

	public void setAvatar(ImageView avatar) {
		this.avatar = avatar;
	}

	public void setName(TextView name) {
		this.name = name;
	}

	public void setTime(TextView time) {
		this.time = time;
	}

	public void setNote(TextView note) {
		this.note = note;
	}
}
