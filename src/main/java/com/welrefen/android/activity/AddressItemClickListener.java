/*
 * Opens the address editor for a tapped list row. The row's MemberContact comes from the
 * activity's adapter, the row view's tag supplies the holder whose root gets the pressed effect,
 * and the contact is handed to the editor as a JSON string.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.welrefen.android.R;
import com.welrefen.android.adapter.TicketDetailHolder;
import com.welrefen.android.model.MemberContact;

class AddressItemClickListener implements OnItemClickListener {

	final AddressItemListActivity activity;

	AddressItemClickListener(AddressItemListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the clicked position, so the adapter lookup and the view tag refer to the same
		// row.
		MemberContact item = (MemberContact) activity.adapter
				.getItem(arg2);
		TicketDetailHolder holder = (TicketDetailHolder) arg1.getTag();
		activity.viewPressed(holder.getRoot());
		Intent i = new Intent(activity, EditAddressItemActivity.class);
		i.putExtra("item", item.toJson().toString());
		// Started for a result under request code 3009, with the slide-left transition applied
		// right after the start.
		activity.startActivityForResult(i, 3009);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
