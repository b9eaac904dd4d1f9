/*
 * After the server accepts a comment, adds it to the event locally instead of reloading. A Comment
 * built from the logged-in member and the input text goes first in the event's comment list, and
 * the count grows by one. The input is then cleared and the list refreshed, and a delayed message
 * goes to the activity's handler. onFinished hides the keyboard and enables the button again.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.inputmethod.InputMethodManager;

import java.util.Date;

import org.json.JSONObject;

import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.Comment;
import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppUtils;

class SubmitCommentTask extends ApiTask {

    final SubmitCommentClickListener owner;

    SubmitCommentTask(SubmitCommentClickListener owner, Activity activity,
                      ApiEndpoint request, JSONObject params, Dialog pd, boolean useSession) {
        super(activity, request, params, pd, useSession);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiEndpoint endpoint, JSONObject request,
                             JSONObject response) {
        Comment c = new Comment();
        c.setMemberId(EventDetailActivity.app.getMember().getMemberId());
        // Must run before the input is cleared below, because the content comes from the input,
        // not from the request.
        c.setContent(owner.activity.commentInput.getText().toString().trim());
        c.setNickname(EventDetailActivity.app.getMember().getNickname());
        // The time comes from the device clock, not from the server response.
        c.setTime(new Date());
        c.setGender(EventDetailActivity.app.getMember().getGender());
        // Index 0 puts the new comment first in the list, ahead of existing ones.
        owner.activity.event.getComments().add(0, c);
        // The count is kept in step with the list by hand; the new comment is not counted anywhere
        // else on this path.
        owner.activity.event.setCommentCount(owner.activity.event.getCommentCount() + 1);
        owner.activity.commentInput.setText("");
        owner.activity.refreshComments();
        // Sends message 0 after 100 ms, once refreshComments has run.
        owner.activity.pagerHandler.sendEmptyMessageDelayed(0, 100);
        AppUtils.showToast("发表成功！");
    }

    @Override
    protected void onFinished(ApiEndpoint endpoint, JSONObject request,
                              JSONObject response) {
        ((InputMethodManager) owner.activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(owner.activity.commentInput.getWindowToken(), 0);
        owner.activity.commentButton.setEnabled(true);
    }
}
