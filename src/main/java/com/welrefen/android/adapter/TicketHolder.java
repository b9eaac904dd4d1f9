/*
 * Package-visible view fields that TicketAdapter2.bindTicket fills by direct assignment for each
 * ticket row.
 */
package com.welrefen.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.widget.PageHolder;

public class TicketHolder extends PageHolder {
	
	TextView title; 
	
	TextView price; 
	
	TextView seat;
	
	TextView validTime;
	
	ImageView statusIcon;
	
	public TicketHolder() {
		super();
	}

}
