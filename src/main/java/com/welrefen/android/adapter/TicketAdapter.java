package com.welrefen.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.common.ImageLoader;
import com.welrefen.android.model.Ticket2;
import com.welrefen.android.model.TicketStatus;
import com.welrefen.android.util.DateUtils;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.widget.ItemViewAdapter;
import com.welrefen.android.widget.PageHolder;

/**
 * Binds the member's own Ticket2 rows into the ticket layout. A ticket given by another member
 * shows a gift label that opens the gift details.
 */
public class TicketAdapter extends ItemViewAdapter {

	Context activity;
	private ImageLoader imageLoader;

	public TicketAdapter(Context context, ImageLoader imageLoader) {
		super(context, TicketDetailHolder.class);
		this.imageLoader = imageLoader;
		activity = context;
	}

	protected void bindTicket(PageHolder holder, LayoutInflater inflater, int i, ViewGroup viewgroup, Ticket2 ticket) {
		View view = inflater.inflate(R.layout.item_ticket, viewgroup, false);
		holder.setView(view);
		// The list's item click listeners read the ticket back from the row's tag.
		view.setTag(ticket);

		TextView title = (TextView) view.findViewById(R.id.title);
		TextView price = (TextView) view.findViewById(R.id.price);
		TextView seat = (TextView) view.findViewById(R.id.seat);
		TextView validTime = (TextView) view.findViewById(R.id.valid_time);
		ImageView statusIcon = (ImageView) view.findViewById(R.id.status_icon);
		ImageView thumb = (ImageView) view.findViewById(R.id.thumb);
		TextView giftLabel = (TextView) view.findViewById(R.id.extra);

		((TicketDetailHolder) holder).setRoot(view);
		((TicketDetailHolder) holder).setTitle(title);
		((TicketDetailHolder) holder).setPrice(price);
		((TicketDetailHolder) holder).setSeat(seat);
		((TicketDetailHolder) holder).setValidTime(validTime);
		((TicketDetailHolder) holder).setStatusIcon(statusIcon);

		this.imageLoader.load(ticket.getThumbnailUrl(), thumb, true);
		title.setText(ticket.getEventName());
		price.setText(ticket.getName());
		if (!TextWidthUtils.isEmptyOrNull(ticket.getSeatName())) {
			seat.setText(ticket.getSeatName());
		}
		validTime.setText(DateUtils.formatDate(ticket.getShowTimeBegin(), "MM月dd日 HH:mm"));

		// An available ticket hides the icon; used and expired tickets get their own icons and
		// every other status the invalid one.
		if (ticket.getTicketStatus() == TicketStatus.AVAILABLE) {
			statusIcon.setVisibility(View.INVISIBLE);
		}
		else if (ticket.getTicketStatus() == TicketStatus.USED) {
			statusIcon.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.icon_used);
		}
		else if (ticket.getTicketStatus() == TicketStatus.EXPIRED) {
			statusIcon.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.icon_expired);
		}
		else {
			statusIcon.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.icon_invalid);
		}

		if (ticket.hasOriginalHolder()) {
			giftLabel.setVisibility(View.VISIBLE);
			giftLabel.setText("赠票");
			// TicketGiftClickListener reads the ticket from the label's tag.
			giftLabel.setTag(ticket);
			giftLabel.setOnClickListener(new TicketGiftClickListener(this));
		}
		else {
			giftLabel.setVisibility(View.GONE);
		}
	}

	@Override
	protected void bindView(PageHolder holder, LayoutInflater inflater, int i, ViewGroup viewgroup, Object obj) {
		// obj must be a Ticket2.
		bindTicket(holder, inflater, i, viewgroup, (Ticket2) obj);
	}

}
