package com.welrefen.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.model.MemberContact;
import com.welrefen.android.widget.ItemViewAdapter;
import com.welrefen.android.widget.PageHolder;

/**
 * Binds the member's MemberContact addresses. In check mode each row shows whether its address is
 * the chosen one.
 */
public class AddressAdapter extends ItemViewAdapter {

	private boolean checkMode;

	public AddressAdapter(Context context, boolean checkMode) {
		super(context, TicketDetailHolder.class);
		this.checkMode = checkMode;
	}

	/**
	 * Marks the address at position and updates its row if the row has been built already.
	 */
	public void setItemChecked(int position, boolean checked) {
		((MemberContact) getItem(position)).setChosen(checked);
		TicketDetailHolder holder = (TicketDetailHolder) getViewHolder(position);
		if (holder != null && holder.getStatusIcon() != null) {
			holder.getStatusIcon().setImageResource(checked ? R.drawable.radio_on : R.drawable.radio_off);
		}
	}

	protected void bindAddress(PageHolder holder, LayoutInflater inflater, int i, ViewGroup viewgroup, MemberContact address) {
		View view = inflater.inflate(R.layout.item_ticket, viewgroup, false);
		holder.setView(view);
		// AddressItemClickListener reads the holder back from the row's tag.
		view.setTag(holder);

		TextView nameView = (TextView) view.findViewById(R.id.title);
		TextView phoneView = (TextView) view.findViewById(R.id.price);
		TextView addressView = (TextView) view.findViewById(R.id.seat);
		ImageView checkIcon = (ImageView) view.findViewById(R.id.status_icon);

		((TicketDetailHolder) holder).setRoot(view);
		((TicketDetailHolder) holder).setTitle(nameView);
		((TicketDetailHolder) holder).setPrice(phoneView);
		((TicketDetailHolder) holder).setSeat(addressView);
		((TicketDetailHolder) holder).setStatusIcon(checkIcon);

		nameView.setText(address.getName());
		phoneView.setText(address.getPhone());
		addressView.setText(address.getAddress());
		if (checkMode) {
			checkIcon.setVisibility(View.VISIBLE);
			checkIcon.setImageResource(address.isChosen() ? R.drawable.radio_on : R.drawable.radio_off);
		} else {
			checkIcon.setVisibility(View.GONE);
		}
	}

	@Override
	protected void bindView(PageHolder holder, LayoutInflater inflater, int i, ViewGroup viewgroup, Object obj) {
		// obj must be a MemberContact.
		bindAddress(holder, inflater, i, viewgroup, (MemberContact) obj);
	}

}
