/*
 * Switches GambitListFragment between the topic tab (tabMode 0) and the nearby tab (tabMode 1),
 * hiding the filter panel, restyling both tabs, toggling the location hint and starting a fresh
 * load. Tapping the tab already shown only hides the panel.
 */
package com.welrefen.android.feed;

import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.model.ServerEnvironment;
import com.welrefen.android.common.AppUtils;

class TabSwitchListener implements View.OnClickListener {
	final GambitListFragment fragment; 
	
	TabSwitchListener(GambitListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.hideFilterPanel();
		if (v.getId() == R.id.topic_tab && fragment.tabMode == 1) {
			fragment.locationHint.setVisibility(View.GONE);
			fragment.tabMode = 0;
			fragment.styleTab(fragment.topicTab, true, true);
			fragment.styleTab(fragment.nearbyTab, false, false);
			fragment.setRefreshing(true);
		}
		else if (v.getId() == R.id.nearby_tab && fragment.tabMode == 0){
			fragment.nearbyFilter.setIncludeCityId(true);
			// includeCityId is already set here, so it stays true even when the switch is refused
			// for lack of a location outside SERVER_238.
			if (GambitListFragment.app.getLocation() == null && GambitListFragment.app.getServerEnv() != ServerEnvironment.SERVER_238) {
				AppUtils.showDialog
				(fragment.getActivity(), "抱歉", 
						"无法确定您的当前位置，请检查手机的定位（GPS）功能是否正常开启？",
						"知道了", true);
				return;
			}
			fragment.locationHint.setVisibility(View.VISIBLE);
			fragment.tabMode = 1;
			fragment.styleTab(fragment.topicTab, false, true);
			fragment.styleTab(fragment.nearbyTab, true, false);
			fragment.setRefreshing(true);
		}
	}
}
