/*
 * Holds the icon, title, subtitle and note views of one event row, which
 * EventAdapter.bindEventItem sets; it offers only setters.
 */
package com.welrefen.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.widget.PageHolder;

public class EventHolder extends PageHolder {
	
	private ImageView icon;
	private TextView title;
	private TextView subtitle;
	private TextView note;
	
	public void setIcon(ImageView icon) {
		this.icon = icon;
	}

	public void setTitle(TextView title) {
		this.title = title;
	}
	
	public void setSubtitle(TextView subtitle) {
		this.subtitle = subtitle;
	}
	
	public void setNote(TextView note) {
		this.note = note;
	}

}
