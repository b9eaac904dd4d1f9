/*
 * Toggles whether the viewed member is blocked. A click logs a tracking event and sends the
 * opposite of the current blocked flag to the block endpoint while a loading dialog shows.
 * BlockMemberTask flips the flag and redraws the button once the call succeeds.
 */
package com.welrefen.android.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.TrackingAction;

import org.json.JSONException;
import org.json.JSONObject;

class BlockMemberClickListener implements OnClickListener {

	final OthersDetailActivity activity;

	/**
	 * Constructor of BlockMemberClickListener.
	 * 
	 * @param activity
	 */
	BlockMemberClickListener(OthersDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setBackground(activity.blockButton, R.drawable.whiteColor, R.drawable.backgroundGrey);
		ErrorLogger.recordEventWithDetail(TrackingAction.MEMBER_BLOCK, "isBlocked = " + activity.blocked + ", memberId = "
				+ activity.targetMemberId);
		JSONObject params = new JSONObject();
		try {
			params.put("targetMemberId", activity.targetMemberId);
			// This sends the requested new state, not the current one. The blocked flag itself is
			// flipped only in BlockMemberTask.onSuccess, so while the request runs the flag and
			// button still show the old state.
			params.put("isBlock", !activity.blocked);
		} catch (JSONException e) {
			// Won't happen
		}
		// The dialog wording comes from the same flag: the unblock text when already blocked, the
		// block text otherwise.
		String msg = activity.blocked ? "解除屏蔽" : "屏蔽";
		Dialog loadingDialog = AppUtils.showLoadingDialog(activity, "", "正在" + msg + "该用户...", false);
		ApiTask task = new BlockMemberTask(this, activity, ApiEndpoint.MEMBER_BLOCK, params, loadingDialog, false);
		task.execute();
	}
}
