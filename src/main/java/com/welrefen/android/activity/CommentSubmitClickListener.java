/*
 * Submits a new comment for the event shown in AllCommentsActivity. When the trimmed input is
 * non-empty, it sends the event id and comment text to the add-comment endpoint through a
 * PublishTask while a loading dialog is shown.
 */
package com.welrefen.android.activity;

import android.app.Dialog;
import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.request.EventCommentsRequest;

import org.json.JSONException;
import org.json.JSONObject;

class CommentSubmitClickListener implements View.OnClickListener
{
	final AllCommentsActivity activity;
	
	CommentSubmitClickListener(AllCommentsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.setBackground(v, R.drawable.blueColor, R.drawable.pressedBlue);
		
		// Input that is empty or only whitespace is ignored silently, with no request and no
		// message.
		if (!("".equals(activity.commentInput.getText().toString().trim())))
		{
			// The page info is cast to EventCommentsRequest to read the event id, so this listener
			// assumes the screen was loaded with event comments.
			EventCommentsRequest r = (EventCommentsRequest) activity.getPageInfo();
			JSONObject params = new JSONObject();
			try
			{
				params.put("eventId", r.getEventId());
				params.put("comment", activity.commentInput.getText().toString().trim());
			} 
			catch (JSONException e)
			{
			}
			
			Dialog progressDialog = AppUtils.showLoadingDialog(activity, "", "正在提交评论...", false);
			// The loading dialog is passed into PublishTask together with false for suppressing
			// it.
			new PublishTask(this, activity, ApiEndpoint.EVENT_ADD_COMMENT, params, progressDialog, false).execute();
		}
	}
}
