/*
 * Submits the edited event from step 4. An unmodified event just closes the edit steps, and a
 * missing cover thumbnail or URL stops with a toast. Otherwise the event JSON goes to
 * CreateEventTask or UpdateEventTask, depending on the id.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.util.TextWidthUtils;

class SubmitEventClickListener implements View.OnClickListener {
    final UpdateUserEventStep4Activity activity;

    SubmitEventClickListener(UpdateUserEventStep4Activity pActivity) {
        this.activity = pActivity;
    }

    public void onClick(View view) {
        activity.applyDefaultColors(activity.uploadButton);
        if (!activity.event.isModified()) {
            AppUtils.showToast("没有进行任何修改");
            activity.closeEditSteps();
        } else if (TextWidthUtils.isEmptyOrNull(activity.event.getCoverPicThumb())
                || TextWidthUtils.isEmptyOrNull(activity.event.getCoverPicUrl())) {
            AppUtils.showToast("请设置活动封面图片");
        } else if (UpdateUserEventStep4Activity.app.getEvent().getId() <= 0) {
            new CreateEventTask(this, activity, ApiEndpoint.EVENT_CREATE_USER_EV,
                    activity.event.toJson(), "正在提交服务器...").execute(new Void[0]);
        } else {
            new UpdateEventTask(this, activity,
                    ApiEndpoint.EVENT_UPDATE_USER_EV, activity.event.toJson(),
                    "正在提交活动修改信息...").execute(new Void[0]);
        }
    }
}
