/*
 * Holds the four views of one conversation row; ConversationAdapter fills them through the setters
 * on each bind, and this class offers no getters.
 */
package com.welrefen.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.widget.PageHolder;

public class ConversationHolder extends PageHolder {
	
	private ImageView avatar; 
	
	private TextView nickname;
	
	private TextView date; 
	
	private TextView message;
	
	public ConversationHolder() {
		super();
	}

	public void setAvatar(ImageView avatar) {
		this.avatar = avatar;
	}

	public void setNickname(TextView nickname) {
		this.nickname = nickname;
	}

	public void setDate(TextView date) {
		this.date = date;
	}

	public void setMessage(TextView message) {
		this.message = message;
	}

}
