/*
 * Binds ticket items into list rows. For each ticket it inflates the row, stores its views in a
 * TicketHolder, and fills the holder phone, name with a type marker, seat and validation time. It
 * then sets a status icon picked from the ticket's status. No click listeners are installed.
 */
package com.welrefen.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.util.DateUtils;
import com.welrefen.android.model.Ticket3;
import com.welrefen.android.model.TicketStatus;
import com.welrefen.android.model.TicketType;
import com.welrefen.android.widget.ItemViewAdapter;
import com.welrefen.android.widget.PageHolder;

public class TicketAdapter2 extends ItemViewAdapter {
	
	public TicketAdapter2(Context context) {
		super(context, TicketHolder.class);
	}
	
	/**
	 * The holder's fields are assigned directly, not through setters, because TicketHolder exposes
	 * them package-wide.
	 */
	protected void bindTicket(final PageHolder holder, LayoutInflater inflater, int i, ViewGroup viewgroup, Ticket3 ticket) {      
        View view = inflater.inflate(R.layout.item_ticket, viewgroup, false);
        holder.setView(view);
        view.setTag(ticket);
        
        TextView title = (TextView)view.findViewById(R.id.title);
        ((TicketHolder)holder).title = title;
        TextView price = (TextView)view.findViewById(R.id.price);
        ((TicketHolder)holder).price = price;
        TextView seat = (TextView)view.findViewById(R.id.seat);
        ((TicketHolder)holder).seat = seat;
        TextView validTime = (TextView)view.findViewById(R.id.valid_time);
        ((TicketHolder)holder).validTime = validTime;
        
        ImageView statusIcon = (ImageView)view.findViewById(R.id.status_icon);
        ((TicketHolder)holder).statusIcon = statusIcon;
        
		// The title view shows the holder's phone number, not the ticket name, which goes into the
		// price view.
		title.setText(ticket.getHolderPhone());
		// Only TicketType.NORMAL gets the first marker; every other type gets the second.
		price.setText(ticket.getName() + "（" + (ticket.getType() == TicketType.NORMAL ? "现" : "积") + "）");
		// A missing seat or validation time shows a fixed placeholder text instead of an empty
		// field.
		if (ticket.getSeatName() != null)
			seat.setText(ticket.getSeatName());
		else
			seat.setText("无座位信息");
		if (ticket.getValidTime() != null)
			validTime.setText("验票：" + DateUtils.formatDate(ticket.getValidTime(), "MM/dd HH:mm"));
		else
			validTime.setText("无验票时间信息");
		
		// AVAILABLE hides the icon but keeps its space. EXPIRED and USED get their own icons, and
		// any other status, including null, gets the invalid icon.
		if (ticket.getStatus() == TicketStatus.AVAILABLE) {
			statusIcon.setVisibility(View.INVISIBLE);
		}
		else if (ticket.getStatus() == TicketStatus.EXPIRED) {
			statusIcon.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.icon_expired);
		}
		else if (ticket.getStatus() == TicketStatus.USED) {
			statusIcon.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.icon_used);
		}
		else {
			statusIcon.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.icon_invalid);
		}
		
	}

	@Override
	protected void bindView(PageHolder holder, LayoutInflater inflater, int i, ViewGroup viewgroup, Object obj) {
		// Every item must be a Ticket3, or this cast throws.
		bindTicket(holder, inflater, i, viewgroup, (Ticket3) obj);
		
	}

}
