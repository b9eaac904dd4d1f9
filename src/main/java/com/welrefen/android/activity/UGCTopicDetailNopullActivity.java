/*
 * Shows one topic (the static `topic`) and its comments inside a scroll view, without a
 * pull-to-refresh list. `onCreate` appends views to `commentContainer` in a fixed order: the topic
 * header, the grid of users who liked it (if any), the reply bar, then the loading footer. It then
 * calls `loadComments(true)`. `loadComments` pages through replies five at a time with a
 * `TopicLoadTask` against `ApiEndpoint.TWEET_REPLIES`, and it guards itself with the shared
 * `loading`, `hasMore` and `currentPage` fields. `comments` tracks the comment views it must
 * remove on a fresh load, and `showFooterState` switches the footer between loadable, all loaded,
 * loading, error and empty. The share panel and back-key handling work as they do in the
 * pull-to-refresh detail screen.
 */
package com.welrefen.android.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.R;
import com.welrefen.android.util.DateUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.ShareContent;
import com.welrefen.android.model.Tweet;
import com.welrefen.android.model.TweetReply;
import com.welrefen.android.model.RecentVisitor;
import com.welrefen.android.model.WxShareObject;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.DefaultDataLoader;
import com.welrefen.android.widget.ShareActivity;

public class UGCTopicDetailNopullActivity extends ShareActivity {
	
	View footerView;
	private ProgressBar footerProgress;
	private TextView footerText;
	private ImageView footerIcon;
	/**
	 * Created in `onCreate` as a `TopicScrollHandler` that holds this activity.
	 */
	Handler loadHandler;
	ScrollView scrollView;
	
	/**
	 * The container every section and comment view is appended to; the views are stacked in the
	 * order they are added.
	 */
	ViewGroup commentContainer;
	public static Tweet topic;
	TextView likeCountView;
	EditText replyInput;
	private TextView replySend;
	
	/**
	 * `loadComments` sets `loading` to true but never clears it, so until another handler resets
	 * it every later call returns at once.
	 */
	boolean hasMore = true;
	boolean loading = false;
	
	/**
	 * Page numbers start at 1; a fresh load resets to 1 and each load-more adds one.
	 */
	private int currentPage = 1;
	int pageSize = 5;
	/**
	 * Holds comment views only: `loadComments(true)` casts it to `List<View>` and removes each
	 * entry from the container, so any other element type would throw there.
	 */
	List comments = new ArrayList();
	boolean firstLoad = true;
	
	WxShareObject shareParams;
	ShareContent shareMessage;
	
	View slidePanel;
	private ImageView firstShareIcon;
	private ImageView secondShareIcon;
	private ImageView thirdShareIcon;
    private ImageView closeIcon;
	
	// state: 0 more loadable, 1 all loaded, 2 loading, 3 load error, 4 no comments
	View showFooterState(int state) {
		// Resets a baseline first (progress hidden, icon shown, no click handler), so each state
		// only changes what differs; for example state 1 keeps the icon and leaves the footer
		// unclickable.
		footerProgress.setVisibility(View.GONE);
		footerIcon.setVisibility(View.VISIBLE);
		footerView.setOnClickListener(null);
		
		// Only states 0 (more to load) and 3 (error) attach the listener, so only those footers
		// respond to taps.
		NopullRefreshListener listener = new NopullRefreshListener(this);
		if (state == 0) {
			footerText.setText("点击加载更多评论");
			footerIcon.setVisibility(View.GONE);
			footerView.setOnClickListener(listener);
		} else if (state == 1) {
			footerText.setText("所有评论已加载");
			footerIcon.setImageResource(R.drawable.all);
		} else if (state == 2) {
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText("加载中...");
			footerIcon.setVisibility(View.GONE);
		} else if (state == 3) {
		  	footerText.setText("加载失败，点击这儿重试");
	    	footerIcon.setImageResource(R.drawable.error);
		  	footerView.setOnClickListener(listener);
	   	} else if (state == 4) {
	   		footerText.setText("还没有任何评论");
	    	footerIcon.setImageResource(R.drawable.all);
		}
		return footerView;
	}
	
	View createCommentView(TweetReply reply) {
		// Inflated with no parent; the caller decides where the row goes.
		View view = (View) LayoutInflater.from(this).inflate(R.layout.listview_item_reply_noimage, null);
		// The reply is tagged on both the row and the avatar, so the listeners on each can read it
		// back.
		view.setTag(reply);
    	
    	ImageView avatarView = (ImageView) view.findViewById(R.id.user_avatar);
    	avatarView.setTag(reply);
    	TextView nameView = (TextView) view.findViewById(R.id.text_name);
    	TextView timeView = (TextView) view.findViewById(R.id.reply_time);
    	TextView replyview = (TextView) view.findViewById(R.id.text_reply);
    	
		getDispatcher().load(reply.getAvatar(),
				avatarView, R.drawable.default_avatar, true);
    	
    	nameView.setText(reply.getNickname());
        // Gender 1 gets light blue; any other value gets pink.
        if (reply.getGender() == 1) {
        	nameView.setTextColor(COLOR_LIGHT_BLUE.getColor());
        } else {
        	nameView.setTextColor(COLOR_PINK.getColor());
        }
    	
    	timeView.setText(AppUtils.formatTimeAgo(reply.getTime()));
    	// A reply from a blocked user shows a placeholder in blue instead of its content.
    	if (reply.isBlocked()) {
    		replyview.setText("（你屏蔽了该用户）");
    		replyview.setTextColor(Color.BLUE);
    	} else {
    		replyview.setText(reply.getContent());
    	}
    	
    	avatarView.setOnClickListener(new ReplyTagClickListener(this));
    	view.setOnClickListener(new ReplyAuthorClickListener(this));
    	
		return view;
	}
	
	/**
	 * Sent as the "desc" flag of each page request.
	 */
	boolean descending = true;
	
	void loadComments(boolean freshlyLoad) {
		// A load in flight always blocks; when no more pages remain only a fresh load may go
		// ahead.
		if (loading || (!hasMore && !freshlyLoad)) {
			return;
		}
		
		// A fresh load removes only the views held in `comments`, so the header, like grid, reply
		// bar and footer stay in place.
		if (freshlyLoad) {
			currentPage = 1;
			hasMore = true;
			for (View view : (List<View>)comments) {
				commentContainer.removeView(view);
			}
			comments.clear();
			commentContainer.requestLayout();
    	} else {
    		// Load-more takes the next page, e.g. page 1 becomes 2 before the request is built.
    		currentPage++;
    	}
		loading = true;
		
		// The footer switches to loading before the request goes out.
		showFooterState(2);
		
		// The request carries tweetId, desc, page and pageSize; a JSONException from any put is
		// swallowed, so the request is sent with the keys added before the failure.
		JSONObject request = new JSONObject();
		try {
			request.put("tweetId", topic.getTweetId());
			request.put("desc", descending);
			request.put("page", currentPage);
			request.put("pageSize", pageSize);	
		} catch (JSONException e) {
		}
		// Runs asynchronously; this method returns right away, with `loading` still true.
		new TopicLoadTask(this, this, ApiEndpoint.TWEET_REPLIES, request, null).execute();
	}
	
	private void addLikeUsers() {
		// No liker list, or an empty one, means no like section is added.
		if (topic.getLikesList() == null || topic.getLikesList().length <= 0) {
			return;
		}
				
		View likeusr_area = (View) LayoutInflater.from(this).inflate(R.layout.includ_page, null);
		TextView headerlabel = (TextView) likeusr_area.findViewById(R.id.title);
    	headerlabel.setText("点赞用户");
    	likeusr_area.findViewById(R.id.more_area).setVisibility(View.VISIBLE);
    	likeusr_area.findViewById(R.id.like_area).setVisibility(View.VISIBLE);
    	
    	TextView likebtn = (TextView) likeusr_area.findViewById(R.id.like);
    	setTouchColors(likebtn, COLOR_BLACK.getColor(), COLOR_GRAY.getColor());
    	ImageView morebtn = (ImageView) likeusr_area.findViewById(R.id.more);
    	// With fewer than ten likers the like button and the "more" arrow are hidden; with ten or
    	// more, one listener handles both.
    	if (topic.getLikesList().length < 10) {
    		likebtn.setVisibility(View.GONE);
    		morebtn.setVisibility(View.GONE);
    	} else {
        	LikeListClickListener listener = new LikeListClickListener(this);
        	likebtn.setOnClickListener(listener);
        	morebtn.setOnClickListener(listener);
    	}
    	
    	View leftview = likeusr_area.findViewById(R.id.col11);
    	View rightview = likeusr_area.findViewById(R.id.rightempty);
    	// Five avatars share the screen width minus six 6 dp gaps; e.g. width 1080 at 3× density
    	// gives (1080 − 6·18) / 5 = 972 / 5 = 194 px.
    	int avatarWidth = (app.getDmWidth() - 6 * AppUtils.dpToPx(app, 6.0f)) / 5;
    	AppUtils.setViewHeight(leftview, avatarWidth, app.getDmWidth(), avatarWidth);
    	AppUtils.fitViewToScreenWidth(rightview, app.getDmWidth(), avatarWidth);
    	// With fewer than six likers the rightview is hidden.
    	if (topic.getLikesList().length < 6) {
    		rightview.setVisibility(View.GONE);
    	}
    	
    	// Ten fixed slots; the loop below indexes them by liker, so the list must hold at most ten
    	// entries.
    	ImageView avatars[] = new ImageView[10];
    	avatars[0] = (ImageView) likeusr_area.findViewById(R.id.col21);
    	avatars[1] = (ImageView) likeusr_area.findViewById(R.id.col22);
    	avatars[2] = (ImageView) likeusr_area.findViewById(R.id.col23);
    	avatars[3] = (ImageView) likeusr_area.findViewById(R.id.col24);
    	avatars[4] = (ImageView) likeusr_area.findViewById(R.id.col25);
    	avatars[5] = (ImageView) likeusr_area.findViewById(R.id.col26);
    	avatars[6] = (ImageView) likeusr_area.findViewById(R.id.col31);
    	avatars[7] = (ImageView) likeusr_area.findViewById(R.id.col32);
    	avatars[8] = (ImageView) likeusr_area.findViewById(R.id.col33);
    	avatars[9] = (ImageView) likeusr_area.findViewById(R.id.col34);
    	
    	// 在render haeder之前有一个中间步骤，就是下载这些用户的缩略图，然后显示
    	for (int i = 0; i < topic.getLikesList().length; ++i) {
    		RecentVisitor user = topic.getLikesList()[i];
    		getDispatcher().load(user.getAvatar(), 
    				avatars[i], R.drawable.default_avatar, true, false);
    	}
    	// Slots past the liker count become INVISIBLE rather than GONE, so they keep their space
    	// in the layout.
    	for (int i = 0; i < 10; ++i) {
    		if (i < topic.getLikesList().length) {
    			avatars[i].setTag(topic.getLikesList()[i]);
    			avatars[i].setOnClickListener(new TagTextClickListener(this));
    		} else {
    			avatars[i].setVisibility(View.INVISIBLE);
    		}
    	}
    	
    	// Appended after the topic header, since `onCreate` calls this right after
    	// `addTopicHeader`.
    	commentContainer.addView(likeusr_area);
	}

	private void addFooter() {
		// `showFooterState` uses these fields, so this must run before the first `loadComments`.
		footerView = (View) LayoutInflater.from(this).inflate(R.layout.widget_listview_loadingabless, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.indicator);
  		footerText = (TextView) footerView.findViewById(R.id.footer_msg);
  		footerIcon = (ImageView) footerView.findViewById(R.id.empty_icon);
  		commentContainer.addView(footerView);
	}
	
	private void addBottomBar() {
		View toolbar = (View) LayoutInflater.from(this).inflate(R.layout.include_replybar, null);
        View backButton = toolbar.findViewById(R.id.for_col64);
        ImageView backImageView = (ImageView) toolbar.findViewById(R.id.btn_back);
        
    	// The same listener serves both the back area and its image.
    	ToggleFlagClickListener listener = new ToggleFlagClickListener(this);
    	backButton.setOnClickListener(listener);
    	backImageView.setOnClickListener(listener);
    	
		TextView actionButton = (TextView) toolbar.findViewById(R.id.report_tweet);
		setTouchColors(actionButton, COLOR_BLACK.getColor(), COLOR_GRAY.getColor());
        // This report listener also receives the button itself.
        actionButton.setOnClickListener(new ReportClickListener4(this, actionButton));
		
		commentContainer.addView(toolbar);
	}
	
	private void addTopicHeader() {
		View view = (View) LayoutInflater.from(this).inflate(R.layout.listview_item_reply_nopager, null);
		
    	ImageView avatarView = (ImageView) view.findViewById(R.id.user_avatar);
    	TextView nameView = (TextView) view.findViewById(R.id.text_name);
    	TextView timeView = (TextView) view.findViewById(R.id.text_time);
    	TextView contentView = (TextView) view.findViewById(R.id.text_content);
		// The only header view kept as a field; it is the reply_count view and shows the reply
		// total.
		likeCountView = (TextView) view.findViewById(R.id.reply_count);
		View likeContainer = view.findViewById(R.id.reply_area);
		TextView commentCountView = (TextView) view.findViewById(R.id.like_count);
		ImageView likeIcon = (ImageView) view.findViewById(R.id.like_icon);
		// This local shadows the `commentContainer` field, which is why the header is appended
		// through `this.commentContainer` at the end.
		View commentContainer = view.findViewById(R.id.like_bar);
		TextView shareCountView = (TextView) view.findViewById(R.id.dislike_count);
		ImageView dislikeIcon = (ImageView) view.findViewById(R.id.dislike_icon);
		
		ImageView pictureView = (ImageView) view.findViewById(R.id.topic_image);
		// Hidden unless the topic has at least one image; only the first one is loaded.
		pictureView.setVisibility(View.GONE);
		if (topic.getImages() != null && topic.getImages().length != 0) {
			pictureView.setVisibility(View.VISIBLE);
			AppUtils.fitViewToScreenWidth(pictureView, 8, 5);
			getDispatcher().load(topic.getImages()[0], pictureView, true);
		}
        
		avatarView.setTag(topic);
		likeContainer.setTag(topic);
		commentContainer.setTag(topic);
		
		getDispatcher().load(topic.getAvatar(), 
				avatarView, R.drawable.default_avatar, true);
		avatarView.setOnClickListener(new NopullAuthorClickListener(this));
		
		nameView.setText(topic.getNickname());
        if (topic.getGender() == 1) {
        	nameView.setTextColor(COLOR_LIGHT_BLUE.getColor());
        } else {
        	nameView.setTextColor(COLOR_PINK.getColor());
        }
        
        String distanceText = AppUtils.getDistanceText(topic.getDistance(), topic.getCityId());
		// Starts at the current time; if `parseDate` throws, the exception is swallowed and the
		// gap is measured from now.
		Date date = new Date();
		try {
			date = DateUtils.parseDate(topic.getTime());
		} catch (ParseException e) {
		}
		String timeGap = (String) AppUtils.formatTimeAgo(date);
		// A negative distance drops the distance text, e.g. distance -1 shows only the time gap.
		if (topic.getDistance() >= 0) {
			timeView.setText(distanceText + " / " + timeGap);
		} else {
			timeView.setText(timeGap);
		}
		
		// Null, empty or whitespace-only content hides the text view entirely.
		if (topic.getContent() == null || topic.getContent().trim().equals("")) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setText(topic.getContent());
		}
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
		
		// The listener receives both icons and their count views, and one instance serves the
		// reply area and the like bar.
		LikeButtonListener likeListener = new LikeButtonListener(
				this, likeIcon, commentCountView, 
				dislikeIcon, shareCountView);
		likeContainer.setOnClickListener(likeListener);
		commentContainer.setOnClickListener(likeListener);
		
		this.commentContainer.addView(view);
	}
	
	private void initShareViews() {
		DefaultDataLoader.fetchAsync(topic.getAvatar());

		shareParams = new WxShareObject(this);
		shareParams.setTitle(topic.getNickname() + "发表了言论");
		shareParams.setDescription(topic.getContent());
		shareParams.setLinkUrl(AppUtils.getTweetMobileUrl(topic.getTweetId()));
		shareParams.setImageUrl(topic.getAvatar());
		
		shareMessage = new ShareContent();
		String shareMsg = "@示例应用 " + topic.getNickname() + "发表了言论：" + topic.getContent();
		shareMessage.setTitle(shareMsg);
		shareMessage.setImagePath(topic.getContent());
		shareMessage.setSiteUrl(AppUtils.getTweetMobileUrl(topic.getTweetId()));
		shareMessage.setImageUrl(topic.getAvatar());
		shareMessage.setAppName(shareMsg);
		
		// The panel comes from the activity layout, not from the scroll container.
		slidePanel = findViewById(R.id.temp);
		
		closeIcon = (ImageView) findViewById(R.id.btn_close_slide);
		closeIcon.setOnClickListener(new NopullShareListener(this));
		slidePanel.setOnTouchListener(new ConsumeTouchListener3(this));
		
		View shadowEffect = findViewById(R.id.shadow_effect);
		shadowEffect.setOnTouchListener(new NopullHideTouchListener(this));
		
		firstShareIcon = (ImageView) findViewById(R.id.first_share_icon);
		secondShareIcon = (ImageView) findViewById(R.id.second_share_icon);
		thirdShareIcon = (ImageView) findViewById(R.id.third_share_icon);
		
		// The three share icons go to two share listeners and a menu toggle.
		firstShareIcon.setOnClickListener(new NopullSessionShareListener(this));
		secondShareIcon.setOnClickListener(new NopullTimelineShareListener(this));
		thirdShareIcon.setOnClickListener(new TopicMenuToggleListener(this));
	}
	
	private void initReplyInput() {
		replyInput = (EditText) findViewById(R.id.reply_input);
		// TYPE_NULL keeps the soft keyboard from opening on focus; the touch listener controls
		// input.
		replyInput.setInputType(InputType.TYPE_NULL);

		replyInput.setOnTouchListener(new NopullInputTouchListener(this));
		
		replySend = (TextView) findViewById(R.id.reply_send);
		replySend.setOnClickListener(new NopullReplySubmitListener(this));
	}
	
	final void showPanel() {
		// Opens only from GONE, sliding down from one panel height above over 300 ms.
		if (slidePanel == null || slidePanel.getVisibility() != View.GONE) {
			return;
		}
		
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
		// Closes only from VISIBLE, sliding up over 500 ms, and is marked GONE right after the
		// animation starts.
		if (slidePanel == null || slidePanel.getVisibility() != View.VISIBLE) {
			return;
		}
		
		TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, 
                Animation.RELATIVE_TO_SELF, 0.0f, 
                Animation.RELATIVE_TO_SELF, 0.0f, 
                Animation.RELATIVE_TO_SELF, -1.0f);
		animation.setDuration(500);
		slidePanel.startAnimation(animation);
        slidePanel.setVisibility(View.GONE);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key down with the panel open closes the panel and is consumed; every other event
        // goes to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN 
        		&& event.getKeyCode() == KeyEvent.KEYCODE_BACK
        		&& slidePanel.getVisibility() == View.VISIBLE) {
        	hidePanel();
        	return true;
        } else {
        	return super.dispatchKeyEvent(event);
        }
    }
	
	@SuppressLint("HandlerLeak")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ugc_topic_detail_nopull);
        
        loadHandler = new TopicScrollHandler(this);
        
        scrollView = (ScrollView) findViewById(R.id.topic_container);
        commentContainer = (ViewGroup) findViewById(R.id.container_folder);
        
        // The call order sets the vertical order in the container: header, likers, reply bar, then
        // the footer appended by `addFooter`.
        addTopicHeader();
        addLikeUsers();
        addBottomBar();
        
        initReplyInput();
        initShareViews();
        
        addFooter();
        
        // The first load is a fresh one: page 1, with `hasMore` reset.
        loadComments(true);
    }
}
