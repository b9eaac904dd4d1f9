/*
 * Shows an event's comments in a pull-to-refresh list. The list is seeded from a server response
 * passed in the intent rather than fetched on open. The "selector" extra becomes the page request,
 * and parseResponse turns each later JSON row into a Comment. Tapping a comment fills the input
 * with a reply prefix naming its author, with the cursor at the end. Toggling and submitting are
 * handled by separate listeners.
 */
package com.welrefen.android.activity;

import static com.welrefen.android.common.AppConfig.logTag;
import static com.welrefen.android.common.ErrorLogger.logError;

import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.R;
import com.welrefen.android.adapter.CommentAdapter;
import com.welrefen.android.model.Comment;
import com.welrefen.android.model.request.EventCommentsRequest;
import com.welrefen.android.widget.PageParams;
import com.welrefen.android.widget.PullRefreshListFragment;

public class AllCommentsActivity extends PullRefreshListFragment {
	private ImageView toggleView;
	EditText commentInput;
	private TextView submitView;
	
	/**
	 * Logs and returns null for a row that cannot be parsed, instead of throwing.
	 */
	protected Comment parseComment(JSONObject json, PageParams params) {
		try {
			return Comment.fromJson(json);
		} catch (JSONException e) {
			logError(logTag, "JSONException in Comment.createFromJsonObj, msg: " + e.getMessage());
		}
		return null;
	}

	@Override
	protected void onListItemClick(AdapterView l, View paramView,
			int position, long id) {
		setBackground(paramView, R.drawable.default_list_item,
				R.drawable.selector_list_item);
		
		// Relies on the row view's tag holding that row's Comment.
		Comment c = (Comment)paramView.getTag();
		commentInput.setText("回复" + c.getNickname() + "：");
		CharSequence text = commentInput.getText();
		// Moving the selection to the end puts the cursor after the reply prefix, so typing
		// continues it. The instanceof check covers text that is not Spannable.
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
		commentInput.requestFocus();
	}
	
	@Override
	protected Object parseResponse(JSONObject responseObj,
			PageParams pageParams) {
		return this.parseComment(responseObj, pageParams);
	}
	
	@Override
	protected String getEmptyHint() {
		return "还没有人评论";
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	    setContentView(R.layout.activity_comments);
	    
	    toggleView = (ImageView)findViewById(R.id.toggle_view);
	    toggleView.setOnClickListener(new ToggleCommentsClickListener(this));
	    commentInput = (EditText)findViewById(R.id.comment_input);
	    submitView = (TextView)findViewById(R.id.submit);
	    submitView.setOnClickListener(new CommentSubmitClickListener(this));
	    
		try{
			String selectorStr = getIntent().getStringExtra("selector");
	    	JSONObject selector = new JSONObject(selectorStr);
	    	setPageInfo(EventCommentsRequest.fromJson(selector));
	    	
			CommentAdapter adapter = new CommentAdapter(
					this, this.getDispatcher());
	
			String serverResponseStr = getIntent().getStringExtra("serverResponseStr");
			JSONObject commentsObj = new JSONObject(serverResponseStr);
			
			// Status 0 is success. Any other status logs the server's message and closes the
			// screen. With status 0 and total 0 the adapter is still installed, but with no rows.
			int statusCode = commentsObj.getInt("status");
			if(statusCode == 0){
				if(commentsObj.getInt("total") > 0){
					JSONArray commentsArray = commentsObj.getJSONArray("rows");
					for (int j = 0; j < commentsArray.length(); j++) {
						JSONObject comment = commentsArray.getJSONObject(j);
						Log.d(logTag, "Got the " + j + "th element from server: " + comment.toString());
						// Unlike parseComment, a bad row here throws into the outer catch, which
						// closes the whole screen.
						adapter.add(Comment.fromJson(comment));
					}
				}
				this.setAdapter(adapter);
			}
			else{
				String msgContent = commentsObj.getString("message");
				logError(logTag, "Wrong code received from server in AllCommentsActivity, status: " + statusCode + ", message: " + msgContent);
				finishActivity();
			}
	    } catch(JSONException e) {
			logError(logTag, "JSONException in AllCommentsActivity.onCreate, msg: " + e.getMessage());
			finishActivity();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first rows came with the intent rather than from a request, so the loading state is
		// cleared on resume.
		this.setLoading(false);
	}
}
