/*
 * Item click handler for GambitListFragment lists. While the filter panel is open a tap only hides
 * it. Otherwise tabMode 0 opens the tapped tweet, and any other mode marks the view pressed and
 * opens the member.
 */
package com.welrefen.android.feed;

import android.view.View;
import android.widget.AdapterView;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.NearbyMember;
import com.welrefen.android.model.Tweet;

class SelectItemClickListener implements AdapterView.OnItemClickListener {

	final GambitListFragment owner;

	SelectItemClickListener(GambitListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		if (owner.filterHidden) {
			if (owner.tabMode == 0) {
				// The row's tag must hold a Tweet here and a NearbyMember in the other branch;
				// position and id are not used.
				Tweet item = (Tweet) view.getTag();
				AppUtils.openTweetDetail(owner.getActivity(), item.getTweetId());
			} else {
				owner.viewPressed(view);
				NearbyMember item = (NearbyMember) view.getTag();
				AppUtils.openMemberDetail(owner.getActivity(), item.getMemberId());
			}
		} else {
			owner.hideFilterPanel();
		}
	}
}
