package com.welrefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.adapter.TextItemAdapter;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.City;
import com.welrefen.android.model.NamedItem;
import com.welrefen.android.widget.ShareActivity;

import java.util.List;

/**
 * Lists the hot cities, then all cities, each group under a title row. The picked city goes back
 * under "newCityStr" as the JSON text of City.toJson.
 */
public class CitySelectionActivity extends ShareActivity {

	void returnCity(City city) {
		Intent data = new Intent();
		data.putExtra("newCityStr", city.toJson().toString());
		setResult(RESULT_OK, data);
		AppUtils.finishWithTransition(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_selection);

		TextView currentCityView = (TextView) findViewById(R.id.tv_current_city);
		if (app.getCurrentCity() != null) {
			currentCityView.setText("当前城市：" + app.getCurrentCity().getName());
		}

		List cities = app.getCityList();
		TextItemAdapter adapter = new TextItemAdapter(this);
		// The hot group shows only when some city is marked hot.
		boolean hasHot = false;
		for (Object o : cities) {
			City city = (City) o;
			if (city.isHot()) {
				if (!hasHot) {
					adapter.add(new NamedItem("热门城市"));
					hasHot = true;
				}
				adapter.add(city);
			}
		}
		adapter.add(new NamedItem("全部城市"));
		adapter.addAll(cities);

		ListView listView = (ListView) findViewById(R.id.lv_city_module_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CityItemClickListener(this));
	}
}
