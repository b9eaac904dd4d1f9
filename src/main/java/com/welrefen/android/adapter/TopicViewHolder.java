/*
 * Holds the four views of a topic row, which TopicAdapter.bindTopic sets after inflating the row.
 * The fields are written through setters and are read nowhere in this class.
 */
package com.welrefen.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.widget.PageHolder;

public class TopicViewHolder extends PageHolder {
	private TextView descView;
	private ImageView imageView;
	private TextView countView;
	private TextView titleView;
	public void setCountView(TextView countView) {
		this.countView = countView;
	}
	public void setDescView(TextView descView) {
		this.descView = descView;
	}
	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}
}
