/*
 * Shows the members on the user's black list as inflated rows in a plain container. Each onResume
 * starts BlockedListLoadTask for the black list endpoint. showBlockedList rebuilds every row from
 * the blockedList array, or shows the empty hint when that array is null or empty.
 */
package com.welrefen.android.activity;

import static com.welrefen.android.common.AppConfig.logTag;
import static com.welrefen.android.common.ErrorLogger.logError;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.R;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.widget.ShareActivity;

public class BlockedListActivity extends ShareActivity {
	JSONArray blockedList;
	private TextView emptyView;
	private ViewGroup listContainer;

	/**
	 * memberId, gender, avatar and nickname are required, and getInt or getString throws when one
	 * is missing. signature is optional: optString gives an empty string, which leaves the
	 * signature view as inflated.
	 */
	private void addBlockedUser(JSONObject json) throws JSONException{
		int memberId = json.getInt("memberId");
		int gender = json.getInt("gender");
		String avatar = json.getString("avatar");
		String nickname = json.getString("nickname");
		String signature = json.optString("signature");
		
		// Inflated with no parent, so the row gets default layout params when addView attaches it.
		View itemView = LayoutInflater.from(this).inflate(R.layout.item_blocked, null);
		// The member id tag tells the click listener which member the row is for.
		itemView.setTag(memberId);
		ImageView avatarView = (ImageView)itemView.findViewById(R.id.iv_avatar);
		TextView nicknameView = (TextView)itemView.findViewById(R.id.tv_nickname);
		TextView signatoryView = (TextView)itemView.findViewById(R.id.tv_signature);

		getDispatcher().load(avatar, avatarView, true);
		nicknameView.setText(nickname);
		
		// Gender 1 gets light blue; every other value gets pink.
		if (gender == 1) {
			nicknameView.setTextColor(COLOR_LIGHT_BLUE.getColor());
		} else {
			nicknameView.setTextColor(COLOR_PINK.getColor());
		}
		
		if (!TextWidthUtils.isEmptyOrNull(signature)) {
			signatoryView.setText(TextWidthUtils.ellipsize(signature, 30));
		}
		
		itemView.setOnClickListener(new BlockedUserClickListener(this));
		
		listContainer.addView(itemView);
	}

	private void loadBlockedList(){
		new BlockedListLoadTask(this, this, ApiEndpoint.MEMBER_BLACK_LIST, null, "正在读取黑名单...").execute();
	}

	final void showBlockedList() {
		if (blockedList != null && blockedList.length() > 0) {
			emptyView.setVisibility(View.GONE);
			listContainer.setVisibility(View.VISIBLE);
			// Old rows are removed first, so that a reload does not append the list a second time.
			listContainer.removeAllViews();
			for (int index = 0; index < blockedList.length(); index++) {
				try {
					JSONObject row = blockedList.getJSONObject(index);
					addBlockedUser(row);
				} catch (JSONException e) {
					logError(logTag, "JSONException in BlockedListActivity.setViewsWithRows, msg: " + e.getMessage());
				}
			}
			listContainer.requestLayout();
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listContainer.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.activity_blocked_list);
		this.emptyView = (TextView) findViewById(R.id.empty_view);
		this.listContainer = (ViewGroup)findViewById(R.id.list_container);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the screen comes back to the front, not only when it is created.
		loadBlockedList();
	}
}
