/*
 * Shows one topic (the static `topic`) above a pull-to-refresh list of its replies, with a reply
 * box and a slide-down share panel. `onCreate` sets the layout and then wires the reply input, the
 * bottom bar, the topic header and the share panel, all of which read `topic`. It then fills a
 * `ConversationAdapter` with the first page of replies from two intent extras: "selector" holds
 * the paging request and "serverResponseStr" holds the server's JSON answer. Any later page rows
 * go through `parseResponse`, which hands each one to `createComment`. `showPanel` and `hidePanel`
 * use the panel's visibility as its state, and the back key closes an open panel before leaving
 * the screen.
 */
package com.welrefen.android.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.R;
import com.welrefen.android.adapter.ConversationAdapter;
import com.welrefen.android.util.DateUtils;
import com.welrefen.android.model.ShareContent;
import com.welrefen.android.model.Tweet;
import com.welrefen.android.model.TweetReply;
import com.welrefen.android.model.WxShareObject;
import com.welrefen.android.model.request.TweetRepliesRequest;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.DefaultDataLoader;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.widget.PageParams;
import com.welrefen.android.widget.PullRefreshListFragment;

public class UGCTopicDetailActivity extends PullRefreshListFragment {
	
	private ImageView sortButton;
	TextView actionButton;
	/**
	 * Static and shared through the class: every init method dereferences it during `onCreate`, so
	 * it must be assigned before this activity starts.
	 */
	public static Tweet topic;
	
	private ImageView avatarView;
	private TextView nameView;
	private TextView timeView;
	private TextView contentView;
	private TextView likeCountView;
	private View likeContainer;
	TextView commentCountView;
	ImageView likeIcon;
	private View commentContainer;
	TextView shareCountView;
	ImageView dislikeIcon;
	 
	EditText replyInput;
	private TextView replySend;
	
	/**
	 * The share panel; `showPanel`/`hidePanel` treat GONE as closed and VISIBLE as open, and
	 * `dispatchKeyEvent` reads it on every key.
	 */
	View slidePanel;
	private ImageView firstShareIcon;
	private ImageView secondShareIcon;
	private ImageView thirdShareIcon;
    private ImageView closeIcon;
	
	/**
	 * Both share objects are built once in `initShare` from the topic's nickname, content, tweet
	 * id and avatar.
	 */
	WxShareObject shareParams;
	ShareContent shareMessage;
	
	private void initShare() {
		// Starts an async fetch of the avatar URL, the same URL that both share objects later use
		// as their image.
		DefaultDataLoader.fetchAsync(topic.getAvatar());
		
		shareParams = new WxShareObject(this);
		shareParams.setTitle(topic.getNickname() + "发表了言论");
		shareParams.setDescription(topic.getContent());
		shareParams.setLinkUrl(AppUtils.getTweetMobileUrl(topic.getTweetId()));
		shareParams.setImageUrl(topic.getAvatar());
		
		shareMessage = new ShareContent();
		// The message is the handle prefix, the nickname, a fixed phrase and the full content, and
		// it is reused below as both title and app name.
		String shareMsg = "@示例应用 " + topic.getNickname() + "发表了言论：" + topic.getContent();
		shareMessage.setTitle(shareMsg);
		shareMessage.setImagePath(topic.getContent());
		shareMessage.setSiteUrl(AppUtils.getTweetMobileUrl(topic.getTweetId()));
		shareMessage.setImageUrl(topic.getAvatar());
		shareMessage.setAppName(shareMsg);
		
		// Looked up in the activity layout, so this must run after `setContentView`; `onCreate`
		// calls `initShare` last.
		slidePanel = findViewById(R.id.temp);
		
		closeIcon = (ImageView) findViewById(R.id.btn_close_slide);
		closeIcon.setOnClickListener(new TopicPanelToggleListener(this));
		slidePanel.setOnTouchListener(new ConsumeTouchListener2(this));
		
		View shadowEffect = findViewById(R.id.shadow_effect);
		shadowEffect.setOnTouchListener(new HidePanelTouchListener(this));
		
		firstShareIcon = (ImageView) findViewById(R.id.first_share_icon);
		secondShareIcon = (ImageView) findViewById(R.id.second_share_icon);
		thirdShareIcon = (ImageView) findViewById(R.id.third_share_icon);
		
		firstShareIcon.setOnClickListener(new TopicShareWeiboListener(this));
		secondShareIcon.setOnClickListener(new TopicShareSessionListener(this));
		thirdShareIcon.setOnClickListener(new TopicShareTimelineListener(this));
	}
	
	private void initReplyInput() {
		replyInput = (EditText) findViewById(R.id.reply_input);
		// TYPE_NULL stops a soft keyboard from opening on focus, so typing only begins through
		// whatever `TopicInputTouchListener` does on touch.
		replyInput.setInputType(InputType.TYPE_NULL);

		replyInput.setOnTouchListener(new TopicInputTouchListener(this));
		
		replySend = (TextView) findViewById(R.id.reply_send);
		replySend.setOnClickListener(new TopicReplySubmitListener(this));
	}
	
	private void initBottomBar() {
		sortButton = (ImageView) findViewById(R.id.btn_back);
		sortButton.setOnClickListener(new TopicToggleListener(this));
		
		actionButton = (TextView) findViewById(R.id.report_tweet);
		// The report button gets black and gray as its touch colors.
		setTouchColors(actionButton, COLOR_BLACK.getColor(), COLOR_GRAY.getColor());
		actionButton.setOnClickListener(new ReportClickListener3(this));
	}
	
	private void initTopicViews() {
		avatarView = (ImageView) findViewById(R.id.user_avatar);
		nameView = (TextView) findViewById(R.id.text_name);
		timeView = (TextView) findViewById(R.id.text_time);
		contentView = (TextView) findViewById(R.id.text_content);
		// The field names differ from what they show: likeCountView is the reply_count view and
		// shows the reply total, commentCountView shows likes and shareCountView shows dislikes.
		likeCountView = (TextView) findViewById(R.id.reply_count);
		likeContainer = findViewById(R.id.reply_bar);
		commentCountView = (TextView) findViewById(R.id.like_count);
		likeIcon = (ImageView) findViewById(R.id.like_icon);
		commentContainer = findViewById(R.id.like_bar);
		shareCountView = (TextView) findViewById(R.id.dislike_count);
		dislikeIcon = (ImageView) findViewById(R.id.dislike_icon);
		
		// The topic is stored as a tag so click listeners can read it back from the clicked view.
		avatarView.setTag(topic);
		likeContainer.setTag(topic);
		commentContainer.setTag(topic);
		
		getDispatcher().load(topic.getAvatar(), 
				avatarView, R.drawable.default_avatar, true);
		avatarView.setOnClickListener(new TopicAuthorClickListener(this));
		
		nameView.setText(topic.getNickname());
        // Gender 1 gets light blue; every other value, unknown ones included, gets pink.
        if (topic.getGender() == 1) {
        	nameView.setTextColor(COLOR_LIGHT_BLUE.getColor());
        } else {
        	nameView.setTextColor(COLOR_PINK.getColor());
        }
        
        String distanceText = AppUtils.getDistanceText(topic.getDistance(), topic.getCityId());
		// Starts at the current time; if `parseDate` throws, the exception is swallowed and the
		// time gap is computed from now.
		Date date = new Date();
		try {
			date = DateUtils.parseDate(topic.getTime());
		} catch (ParseException e) {
		}
		String timeGap = (String) AppUtils.formatTimeAgo(date);
		// Shown as "<distance text> / <time gap>", with no check on the distance (the no-pull
		// screen drops the distance when it is negative).
		timeView.setText(distanceText + " / " + timeGap);
		
		contentView.setText(topic.getContent());
		likeCountView.setText(topic.getReplies() + "");
		commentCountView.setText(topic.getLikes() + "");
		shareCountView.setText(topic.getDislikes() + "");
		
		// 显示用户点赞或踩的图标
		if (topic.getAttitude() == 1) {
			likeIcon.setImageResource(R.drawable.like);
		}
		else if (topic.getAttitude() == -1) {
			dislikeIcon.setImageResource(R.drawable.dislike2);
		}
		// One listener instance serves both the reply bar and the like bar.
		LikeClickListener2 listener = new LikeClickListener2(this);
		likeContainer.setOnClickListener(listener);
		commentContainer.setOnClickListener(listener);
	}
	
	final void showPanel() {
		// Only opens from the closed (GONE) state, so a second call while the panel is open or
		// missing does nothing.
		if (slidePanel == null || slidePanel.getVisibility() != View.GONE) {
			return;
		}
		
		// Y goes from -1.0 to 0.0 of the panel's own height, so it slides down from just above its
		// final spot over 300 ms.
		TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, 
                Animation.RELATIVE_TO_SELF, 0.0f, 
                Animation.RELATIVE_TO_SELF, -1.0f, 
                Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(300);
		slidePanel.startAnimation(animation);
        slidePanel.setVisibility(View.VISIBLE);
	}
	
	final void hidePanel() {
		if (slidePanel == null || slidePanel.getVisibility() != View.VISIBLE) {
			return;
		}
		
		// The reverse slide, from 0.0 up to -1.0 of its own height over 500 ms; visibility becomes
		// GONE right after the animation starts.
		TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, 
                Animation.RELATIVE_TO_SELF, 0.0f, 
                Animation.RELATIVE_TO_SELF, 0.0f, 
                Animation.RELATIVE_TO_SELF, -1.0f);
		animation.setDuration(500);
		slidePanel.startAnimation(animation);
        slidePanel.setVisibility(View.GONE);
	}

	/**
	 * Returns null when the JSON can't be parsed, after logging the error, instead of letting the
	 * exception escape.
	 */
	protected TweetReply createComment(JSONObject response, PageParams page) {
		TweetReply reply = null;
		try {
			reply = TweetReply.fromJson(response);
		} catch (JSONException e) {
			ErrorLogger.logError(AppConfig.logTag, "JSONException when TopicComment.createFromJsonObj, msg: " + e.getMessage());
		}
		return reply;
	}
	
	@Override
	protected void onListItemClick(AdapterView l, View v, int position, long id) {
		// Assumes the row's tag is a TweetReply; it prefills "回复<nickname>：" so the next reply is
		// addressed to that person.
		setBackground(v, R.drawable.replay_bar_content, R.drawable.replay_bar_touch);
		TweetReply reply = (TweetReply) v.getTag();
        replyInput.setText("回复" + reply.getNickname() + "：");
        
        Editable etext = replyInput.getText();
        // The cursor is moved to the end of the prefilled text only when the editor's text is
        // Spannable, which selection needs.
        if (etext instanceof Spannable) {
            Spannable spanText = (Spannable) etext;
            Selection.setSelection(spanText, etext.length());
        }
        replyInput.requestFocus();
	}

	@Override
	protected Object parseResponse(JSONObject response, PageParams page) {
		// Each row parsed here comes through `createComment`, so a malformed row gives null rather
		// than an exception.
		return createComment(response, page);
	}

	@Override
	protected String getEmptyHint() {
		return "还没有人评论";
	}
	
	@Override
	 public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event is consumed while the panel is open, closing it; the
        // matching up event and every other key go to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN 
        		&& event.getKeyCode() == KeyEvent.KEYCODE_BACK 
        		&& slidePanel.getVisibility() == View.VISIBLE) {
        	hidePanel();
        	return true;
        } else {
        	return super.dispatchKeyEvent(event);
        }
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first: every init method below finds its views in this layout.
        setContentView(R.layout.activity_ugc_topic_detail);

        initReplyInput();
        initBottomBar();
        initTopicViews();
        initShare();
        
        try {
			// The "selector" extra is JSON for a `TweetRepliesRequest`, saved as the page info for
			// later loads.
			String pageParams = getIntent().getStringExtra("selector");
			this.setPageInfo(TweetRepliesRequest.fromJson(new JSONObject(pageParams)));
			
			ConversationAdapter adapter = new ConversationAdapter(this, getDispatcher());
			// The first page arrives already fetched in the intent, so this method makes no
			// network call for it.
			JSONObject response = new JSONObject(getIntent().getStringExtra("serverResponseStr"));
			int status = response.getInt("status");
            // Status 0 means success; with total 0 or less no rows are read, but the empty adapter
            // is still set.
            if (status == 0) {
				int total = response.getInt("total");
				if (total > 0) {
					JSONArray rows = response.getJSONArray("rows");
					for (int i = 0; i < rows.length(); i++) {
						JSONObject one = rows.getJSONObject(i);
						Log.d(AppConfig.logTag, "Got the " + i + "th element from server: " + one.toString());
						// A row that fails `TweetReply.fromJson` throws out of the loop into the
						// catch below, which finishes the activity.
						adapter.add(TweetReply.fromJson(one));
					}
				}
				setAdapter(adapter);
			} else {
				// Any non-zero status logs the server's message and closes the screen without
				// setting an adapter.
				String errorMsg = response.getString("message");
				ErrorLogger.logError(AppConfig.logTag, 
						"Wrong code received from server in UGCTopicDetailActivity, status: " + status + ", message: " + errorMsg);
				finishActivity();
			}
        
		} catch (JSONException e) {
			ErrorLogger.logError(AppConfig.logTag, "JSONException in UGCTopicDetailActivity.onCreate, msg: " + e.getMessage());
			finishActivity();
		}
	}

    @Override
    protected void onResume() {
    	super.onResume();
    	// Turns the refresh indicator off each time the screen resumes.
    	setRefreshing(false);
    }
}
