/*
 * Handles a tap on an address row in the select-address list. It marks that row as the only
 * checked one, returns the chosen contact as JSON to the caller and closes the screen.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.MemberContact;

class AddressItemClickListener2 implements AdapterView.OnItemClickListener
{
	final SelectAddressActivity activity;
	
	AddressItemClickListener2(SelectAddressActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Walks every adapter row so that only the tapped position ends up checked; for example,
		// tapping row 2 of 4 leaves rows 0, 1 and 3 unchecked.
		for (int i = 0; i < activity.adapter.getCount(); i++)
		{
			if (i == position)
			{
				activity.adapter.setItemChecked(i, true);
			}
			else
			{
				activity.adapter.setItemChecked(i, false);
			}
		}
		
		MemberContact selected = (MemberContact) activity.adapter.getItem(position);
		
		Intent i = new Intent();
		// The contact travels as a JSON string under the "item" extra, so the receiver must parse
		// it back.
		i.putExtra("item", selected.toJson().toString());
		activity.setResult(Activity.RESULT_OK, i);
		AppUtils.finishWithTransition(activity);
	}
}
