/*
 * Verifies the static NinePointsCheckActivity.ticket with the server. A rejected status shows a
 * dialog. On success, the reply's fields are read, the beep and vibration play, and a summary
 * dialog opens whose CheckSuccessCallback ends the activity. The reply can also update the
 * ticket's seat name.
 */
package com.welrefen.android.activity;

import android.app.Activity;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.util.TextWidthUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CheckTicketOnlineTask extends ApiTask{

	final NinePointsCheckActivity activity;

	CheckTicketOnlineTask(final NinePointsCheckActivity activity, final Activity currContext,
			final ApiEndpoint endpoint, final JSONObject requestData, final String progressDialog) {
		super(currContext, endpoint, requestData, progressDialog);
		this.activity = activity;
	}

	@Override
	protected void onPositiveStatus(ApiEndpoint endpoint,
			JSONObject requestData, int status, String errMessage,
			String fullResponse) {		
		// Status 601 means the ticket was already used, and the one-button dialog's callback
		// finishes the activity with a result. Status 602 means the time is outside the allowed
		// window and shows a plain dialog. Any other status shows nothing here.
		if(status == 601){
			final Action resolve = new UsedTicketCallback(this);
			AppUtils.showOneButtonDialog(activity, resolve, "抱歉", "该门票已经被使用了，不能重复验票！", "返回上一页", false);
		} else if (status == 602){
			AppUtils.showDialogWithCallback(activity, "抱歉", "当前并不在允许的时间段内，不能验票。",
					"返回上一页", true, false);
		}
	}

	@Override
	protected void onSuccess(ApiEndpoint endpoint,
			JSONObject requestData, JSONObject wrappedRsp) {
		try {
			final JSONObject rsp = wrappedRsp.getJSONObject("result");
			final int enterId = rsp.getInt("enterId");
			final String verificationCode = rsp.getString("verificationCode");
			// optString gives an empty string when seatName is absent, so a missing seat keeps
			// whatever seat name the ticket already had.
			final String seatName = rsp.optString("seatName");
			if(!TextWidthUtils.isEmptyOrNull(seatName))
				NinePointsCheckActivity.ticket.setSeatName(seatName);

			// The beep and vibration come before the result dialog appears.
			activity.progressHelper.playBeepAndVibrate();
			final String message =
					"购票手机：" + NinePointsCheckActivity.ticket.getCurrentHolderPhone() + "\n" + 
							"购票序号：" + NinePointsCheckActivity.ticket.getBuyingNo() + "\n" +
							"入场序号：" + enterId + "\n" +
							"密码短语：" + verificationCode +
							(TextWidthUtils.isEmptyOrNull(NinePointsCheckActivity.ticket.getSeatName()) ? "" : "\n" + "座位信息：" + NinePointsCheckActivity.ticket.getSeatName());
			final Action resolve = new CheckSuccessCallback(this);
			AppUtils.showOneButtonDialog(activity, resolve, "验票成功！", message, "确定", false);

		} catch (final JSONException e) {
			ErrorLogger.logError(AppConfig.logTag, "JSONException when checking ticket online, msg: " + e.getMessage());
		}
	}
}
