/*
 * Holds a photo cell's avatar and time views, which PhotoAdapter sets on each bind; it has no
 * getters.
 */
package com.welrefen.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.widget.PageHolder;

public class PhotoHolder extends PageHolder {
	
	private ImageView avatar; 
	
	private TextView time;
	
	public PhotoHolder() {
		super();
	}

	public void setAvatar(ImageView avatar) {
		this.avatar = avatar;
	}

	public void setTime(TextView time) {
		this.time = time;
	}

}
