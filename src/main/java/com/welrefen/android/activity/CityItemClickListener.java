/*
 * Sends a tapped city back through CitySelectionActivity.returnCity, which returns it and closes
 * the list.
 */
package com.welrefen.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welrefen.android.model.City;

class CityItemClickListener implements AdapterView.OnItemClickListener {

	final CitySelectionActivity activity;

	CityItemClickListener(CitySelectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Title rows hold a plain NamedItem and are not picked.
		Object item = view.getTag();
		// A row with a null tag also fails this check, so the tap is ignored.
		if (item instanceof City) {
			activity.returnCity((City) item);
		}
	}
}
