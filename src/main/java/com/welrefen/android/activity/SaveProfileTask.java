/*
 * Runs once the profile save succeeds. It copies twelve fields from the activity's working member
 * onto the application's shared member, shows a success toast, sets finishOnBack and calls
 * finishWithResult.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONObject;

class SaveProfileTask extends ApiTask{

	final MyDetailActivity activity;

	SaveProfileTask(final MyDetailActivity owner, final Activity context, 
			final ApiEndpoint endpoint, final JSONObject requestData,
			final Dialog progressDialog, final boolean ignoreError) {
		super(context, endpoint, requestData, progressDialog, ignoreError);
		this.activity = owner;
	}

	@Override
	protected void onSuccess(final ApiEndpoint endpoint, final JSONObject requestData, 
			final JSONObject wrappedRsp) {							
		// activity.member holds the edited values and app.getMember() is the shared copy. Because
		// the copy happens only in onSuccess, a failed request leaves the shared member untouched.
		// Fields not copied here keep the values the shared member already had.
		MyDetailActivity.app.getMember().setNickname(activity.member.getNickname());
		MyDetailActivity.app.getMember().setBirthday(activity.member.getBirthday());
		MyDetailActivity.app.getMember().setSignature(activity.member.getSignature());
		MyDetailActivity.app.getMember().setEmotion(activity.member.getEmotion());
		MyDetailActivity.app.getMember().setPlace(activity.member.getPlace());
		MyDetailActivity.app.getMember().setHometown(activity.member.getHometown());
		MyDetailActivity.app.getMember().setJob(activity.member.getJob());
		MyDetailActivity.app.getMember().setEducation(activity.member.getEducation());
		MyDetailActivity.app.getMember().setHobbies(activity.member.getHobbies());
		MyDetailActivity.app.getMember().setHeight(activity.member.getHeight());
		MyDetailActivity.app.getMember().setWeight(activity.member.getWeight());
		MyDetailActivity.app.getMember().setIncome(activity.member.getIncome());

		AppUtils.showToast("资料保存成功！");

		// The flag is set before finishWithResult runs, so the screen is already marked as changed
		// when editing ends.
		activity.finishOnBack = true;
		activity.finishWithResult();
	}
}
