/*
 * Binds Topic items to home list rows, inflating each row fresh and giving it a TopicClickListener
 * for its topic. The title and the latest tweet abbreviation are ellipsized, and the cover loads
 * through the shared ImageLoader. The new views are then stored in the TopicViewHolder, whose
 * class is given to the superclass.
 */
package com.welrefen.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.model.Topic;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.common.ImageLoader;
import com.welrefen.android.widget.ItemViewAdapter;
import com.welrefen.android.widget.PageHolder;

public class TopicAdapter extends ItemViewAdapter {
	/**
	 * Package-visible because TopicClickListener starts activities from it.
	 */
	Context context;
	private ImageLoader imageLoader;

	public TopicAdapter(Context paramContext, ImageLoader imageLoader) {
		super(paramContext, TopicViewHolder.class);
		this.imageLoader = imageLoader;
		this.context = paramContext;
	}

	protected void bindTopic(PageHolder paramPageHolder,
			LayoutInflater paramLayoutInflater, int paramInt,
			ViewGroup paramViewGroup, Topic topic) {
		View itemWithQueryLayout = paramLayoutInflater.inflate(
				R.layout.item_topic_home, paramViewGroup, false);
		itemWithQueryLayout.setOnClickListener(new TopicClickListener(this, topic));
		paramPageHolder.setView(itemWithQueryLayout);
		TextView titleView = (TextView) itemWithQueryLayout
				.findViewById(R.id.tv_title);
		TextView tvDesc = (TextView) itemWithQueryLayout
				.findViewById(R.id.tv_desc);
		TextView tvCount = (TextView) itemWithQueryLayout
				.findViewById(R.id.tv_count);
		ImageView ivImage = (ImageView) itemWithQueryLayout
				.findViewById(R.id.iv_image);
		titleView.setText("" + TextWidthUtils.ellipsize(topic.getTopicName(), 24));
		// Both Java null and the literal text "null" count as no abbreviation. In that case a
		// topic with tweets shows a picture label, and with zero tweets the description stays as
		// inflated.
		if (topic.getLastTweetAbbr() != null && !topic.getLastTweetAbbr().equals("null")) {
			tvDesc.setText("" + TextWidthUtils.ellipsize(topic.getLastTweetAbbr(), 64));
		}
		else if (topic.getTweetCount() != 0) {
			tvDesc.setText("【图片】");
		}
		// Prefixing "" turns the count into a String; setText(int) would instead treat the number
		// as a resource id.
		tvCount.setText("" + topic.getTweetCount());
		this.imageLoader.load(topic.getCover(), ivImage,
				true);
		TopicViewHolder holder = (TopicViewHolder) paramPageHolder;
		holder.setCountView(tvCount);
		holder.setDescView(tvDesc);
		holder.setImageView(ivImage);
		holder.setTitleView(titleView);
	}

	@Override
	protected void bindView(PageHolder paramPageHolder,
			LayoutInflater paramLayoutInflater, int paramInt,
			ViewGroup paramViewGroup, Object paramObject) {
		bindTopic(paramPageHolder, paramLayoutInflater, paramInt,
				paramViewGroup, (Topic) paramObject);
	}
}
