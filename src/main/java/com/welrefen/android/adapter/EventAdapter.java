/*
 * Binds Event3 items for the ItemViewAdapter base. Every bind inflates a new event3_item row, tags
 * it with its event and loads the event image into it. It then fills the holder's four views. The
 * title line depends on the event's sort type and shows distance, like count or start time; the
 * name and brief comment fill the lower lines.
 */
package com.welrefen.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ImageLoader;
import com.welrefen.android.model.Event3;
import com.welrefen.android.model.SortType;
import com.welrefen.android.util.DateUtils;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.widget.ItemViewAdapter;
import com.welrefen.android.widget.PageHolder;

public class EventAdapter extends ItemViewAdapter {

	private ImageLoader imageLoader;

	public EventAdapter(Context activity, ImageLoader imageLoader) {
		super(activity, EventHolder.class);
		this.imageLoader = imageLoader;
	}

	protected void bindEventItem(final PageHolder holder,
			LayoutInflater inflater, int position, ViewGroup parent, Event3 ep) {
		View view = inflater.inflate(R.layout.event3_item, parent, false);
		holder.setView(view);
		// The tag carries the Event3, so code that holds only the row view can read its item back.
		view.setTag(ep);
		AppUtils.fitViewToScreenWidth(view, 8, 5);
		imageLoader.load(ep.getImage(), view, R.drawable.item_placeholder, true);
		TextView title = (TextView) view.findViewById(R.id.title);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		TextView subtitle = (TextView) view.findViewById(R.id.subtitle);
		TextView comment = (TextView) view.findViewById(R.id.comment);
		((EventHolder) holder).setIcon(icon);
		((EventHolder) holder).setTitle(title);
		((EventHolder) holder).setNote(comment);
		((EventHolder) holder).setSubtitle(subtitle);
		// Example: a DISTANCE event gets the green distance icon and text from getDistanceText
		// with its city id. A HOT event with 42 likes shows "42". Every other sort type shows the
		// start time.
		if (ep.getSortType() == SortType.DISTANCE) {
			icon.setImageResource(R.drawable.ic_event_distance_green);
			title.setText(AppUtils.getDistanceText(ep.getDistance(), ep.getCityId()));
		} else if (ep.getSortType() == SortType.HOT) {
			icon.setImageResource(R.drawable.ic_event_hot_red);
			title.setText(String.valueOf(ep.getLikes()));
		} else {
			icon.setImageResource(R.drawable.ic_event_date_green);
			title.setText(DateUtils.formatDate(ep.getShowBeginAt(), "MM/dd HH:mm"));
		}
		subtitle.setText(ep.getName());
		if (TextWidthUtils.isEmptyOrNull(ep.getBriefComment())) {
			// INVISIBLE keeps the comment's space, so the row keeps its height. No reset to
			// visible is needed, because each bind works on a freshly inflated view.
			comment.setVisibility(View.INVISIBLE);
		} else {
			comment.setText(ep.getBriefComment());
		}
	}

	@Override
	protected void bindView(PageHolder holder, LayoutInflater inflater,
			int position, ViewGroup parent, Object item) {
		// An item that is not an Event3 throws ClassCastException here.
		bindEventItem(holder, inflater, position, parent, (Event3) item);
	}
}
