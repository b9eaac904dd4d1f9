/*
 * Shows the member's saved addresses in a list so one can be picked. onCreate reads an optional
 * JSON "item" extra as the earlier choice, wires the list and add button to listener objects, and
 * starts an AddressListRequest. setAddressList swaps a loaded list into the adapter and marks the
 * entry matching the earlier choice. onLoadFinished and onActivityResult keep the empty text and
 * the list in step as addresses arrive or fail to.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.R;
import com.welrefen.android.adapter.AddressAdapter;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.MemberContact;
import com.welrefen.android.widget.ShareActivity;

public class SelectAddressActivity extends ShareActivity {
	ListView listView;
	AddressAdapter adapter;
	TextView emptyView;
	TextView addButton;
	/**
	 * Starts as the object parsed from the launch extra; once a matching entry is found, it points
	 * at that list entry, so the chosen flag lives on the object the adapter shows.
	 */
	private MemberContact selectedAddress;
	
	void setAddressList(List addresses) {
		// Carry the previously chosen address over to the matching entry of the new list
		if (selectedAddress != null) {
			Iterator it = addresses.iterator();
			while (it.hasNext()) {
				MemberContact address = (MemberContact)it.next();
				// The first entry whose contacts id matches is chosen and the loop stops, so a
				// later entry with the same id stays unmarked; with no earlier choice nothing is
				// marked.
				if (address.getContactsId() == selectedAddress.getContactsId()) {
					selectedAddress = address;
					address.setChosen(true);
					break;
				}
			}
		}
		// Clearing first makes each call replace the shown addresses rather than append to them.
		adapter.clear();
		adapter.addAll(addresses);
		adapter.notifyDataSetChanged();
		
		// Visibility follows the adapter after the swap: an empty result shows the empty text,
		// anything else shows the list.
		if (adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Called when the address request ends, whether it succeeded or not. With no address loaded
	 * the empty text shows instead of the list.
	 */
	final void onLoadFinished() {
		// Only the empty case is handled here; a non-empty adapter keeps whatever visibility
		// setAddressList already set.
		if (adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 3008) {
			String address = data.getStringExtra("item");
			try {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// The returned address goes to the end of the list and is not marked as chosen.
				MemberContact item = MemberContact.fromJson(new JSONObject(address));
				adapter.add(item);
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_select_address);
		// The extra is optional; when it is absent or is not valid JSON, selectedAddress stays
		// null and setAddressList marks nothing.
		String address = getIntent().getStringExtra("item");
		if (address != null) {
			try {
				selectedAddress = MemberContact.fromJson(new JSONObject(address));
			} catch (JSONException e) {
				ErrorLogger.logError(AppConfig.logTag, "JSONException in onCreate, msg: " + e.getMessage());
			}
		}
		
		listView = (ListView) findViewById(R.id.list_addresses);
		adapter = new AddressAdapter(this, true);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setOnItemClickListener(new AddressItemClickListener2(this));
		listView.setOnItemLongClickListener(new AddressItemLongClickListener2(this));
		
		emptyView = (TextView) findViewById(R.id.address_empty);
		addButton = (TextView) findViewById(R.id.add_address);
		applyTouchColors(addButton);
		addButton.setOnClickListener(new AddAddressClickListener2(this));
		// Started last, once adapter, listView and emptyView are assigned, since setAddressList
		// and onLoadFinished use all three.
		new AddressListRequest(this, this, ApiEndpoint.MEMBER_ADDRESSES, null, "正在读取你的地址列表...").execute();
	}
}
