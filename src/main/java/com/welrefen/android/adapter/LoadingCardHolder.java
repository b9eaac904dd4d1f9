/*
 * A holder of package-visible view fields for a card row with a header, footer, empty text,
 * progress bar and content views. It has no accessors, so binders assign its fields directly.
 */
package com.welrefen.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrefen.android.widget.PageHolder;

public class LoadingCardHolder extends PageHolder {
	
	 View root;
	 TextView footerText;
	 TextView emptyText;
	 ProgressBar progress;
	
	 ImageView avatar;
	 TextView title;
	 TextView time;
	 TextView subtitle;
	 ImageView thumbnail;
	 View header;
	TextView status;
	
	View footer;

}
