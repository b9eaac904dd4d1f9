/*
 * Holds the views of a ticket detail display: the root, the status icon and four text fields.
 * Every field can be set, but only the root and status icon can be read back.
 */
package com.welrefen.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.widget.PageHolder;

public class TicketDetailHolder extends PageHolder {
	
	private View root;
	
	private ImageView statusIcon;
	
	private TextView title; 
	
	private TextView price; 
	
	private TextView seat;
	
	private TextView validTime;
	
	public TicketDetailHolder() {
		super();
	}

	/**
	 * One of only two getters; the text views can be set but not read back.
	 */
	public View getRoot() {
		return root;
	}

	public void setRoot(View root) {
		this.root = root;
	}

	public void setStatusIcon(ImageView statusIcon) {
		this.statusIcon = statusIcon;
	}

	public void setTitle(TextView title) {
		this.title = title;
	}

	public ImageView getStatusIcon() {
		return statusIcon;
	}

	public void setPrice(TextView price) {
		this.price = price;
	}

	public void setSeat(TextView seat) {
		this.seat = seat;
	}

	public void setValidTime(TextView validTime) {
		this.validTime = validTime;
	}

}
