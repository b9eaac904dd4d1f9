/*
 * Shows a chat-style message thread with one member. onCreate reads that member's details from
 * string extras and looks up the views. onResume starts or reuses the app's message fetcher, sets
 * it to the ON_MSG_DETAIL interval with a RefreshCallback, rebuilds every message view from
 * loadMessages, and posts delayed messages to handler3. onPause sets the fetcher back to
 * NOT_DEFINED. addMessageView inflates one view per message and uses lastDisplayTime to decide
 * which ones show a timestamp.
 */
package com.welrefen.android.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.welrefen.android.R;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.RefreshInterval;
import com.welrefen.android.model.Ticket;
import com.welrefen.android.widget.ShareActivity;

public class SessionActivity extends ShareActivity {
	@SuppressLint("HandlerLeak")
	Handler handler3 = new SessionMessageHandler(this);
	EditText inputBox;
	int age;
	String avatar;
	int gender;
	int memberId;
	Dialog progressDialog;
	TextView moreButton;
	ViewGroup messageContainer;
	String nickname;
	/**
	 * Creation time of the last message whose timestamp was shown. It is reset to 0 on each
	 * rebuild, so the first message always gets a timestamp.
	 */
	long lastDisplayTime = 0;
	/**
	 * Consumed on the first resume and then cleared, so the fetch reset and loading dialog happen
	 * only once per launch from a push.
	 */
	private String fromPush;
	private TextView sendButton;
	private ScrollView scrollView;

	void addMessageView(Ticket msg) {
		Log.d(AppConfig.logTag, "msg.getTimeLong() = " + msg.getCreateTimeMillis() + ", currentDisplayTime = " + lastDisplayTime + "msg content: " + msg.getThumbnail());
		if (msg.isValid()) return;
		
		View sysView;
		int layout = R.layout.view_session_yoyu;
		// Refundable messages use a different layout, but both layouts must contain the chat_time,
		// chat_yoyu_icon and chat_txt views.
		if (msg.isRefundable()) {
			layout = R.layout.view_session_take_ticket;
		}
		sysView = LayoutInflater.from(this).inflate(layout, null);
		TextView timeText = (TextView) sysView.findViewById(R.id.chat_time);
		// Only show a timestamp when more than 30 minutes passed since the last one shown
		if (msg.getCreateTimeMillis() - lastDisplayTime > 30 * 60 * 1000) {
			timeText.setVisibility(View.VISIBLE);
			timeText.setText(msg.getCreateTime());
			lastDisplayTime = msg.getCreateTimeMillis();
		} else {
			timeText.setVisibility(View.GONE);
		}
		ImageView avatarIcon = (ImageView) sysView.findViewById(R.id.chat_yoyu_icon);
		TextView contentText = (TextView) sysView.findViewById(R.id.chat_txt);
		// The avatar is loaded through the dispatcher with btn_sys_avatar as the placeholder
		// image.
		getDispatcher().load(msg.getOrderName(), avatarIcon, R.drawable.btn_sys_avatar, true, false);
		avatarIcon.setOnClickListener(new MessageClickListener(this, msg));
		AppUtils.setRichText(this, contentText, msg.getThumbnail(), msg.getItems(), 9999);
		contentText.setOnLongClickListener(new MessageLongClickListener(this, msg));
		messageContainer.addView(sysView);
	}

	final void scrollToBottom() {
		messageContainer.requestLayout();
		// Requests layout first, then scrolls by the container's current height to reach the last
		// message.
		scrollView.scrollTo(0, messageContainer.getHeight());
	}

	/**
	 * Merges three per-member sources, channel messages, pending messages and messages by type,
	 * then lets MessageSortAdapter order the combined list.
	 */
	final List loadMessages() {
		List messages = AppUtils.getMsgsByChannel(memberId);
		List pendingMessages = AppUtils.flushPendingMsgs(memberId);
		List notifyMessages = AppUtils.getMsgsByType(memberId);
		List all = new ArrayList();
		all.addAll(messages);
		all.addAll(pendingMessages);
		all.addAll(notifyMessages);
		MessageSortAdapter adapter = new MessageSortAdapter(this, all);
		return adapter.sort();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_session);
		// memberId and gender must be present as integer strings or parseInt throws; age falls
		// back to 18 when its extra is missing.
		memberId = Integer.parseInt(getIntent().getStringExtra("memberId"));
		nickname = getIntent().getStringExtra("nickname");
		gender = Integer.parseInt(getIntent().getStringExtra("gender"));
		avatar = getIntent().getStringExtra("avatar");
		fromPush = getIntent().getStringExtra("fromPush");
		String ageStr = getIntent().getStringExtra("age");
		if (ageStr != null) {
			this.age = Integer.parseInt(ageStr);
		} else {
			age = 18;
		}
		
		moreButton = (TextView) findViewById(R.id.chat_dialog_detail);
		if (memberId == 10000) {
			moreButton.setVisibility(View.GONE);
		}
		applyTouchColors(moreButton);
		moreButton.setOnClickListener(new ReportClickListener2(this));
		
		TextView nicknameView = (TextView) findViewById(R.id.chat_dialog_title);
		nicknameView.setText(nickname);
		if (gender == 1) {
			nicknameView.setTextColor(COLOR_LIGHT_BLUE.getColor());
		} else {
			nicknameView.setTextColor(COLOR_PINK.getColor());
		}
		
		inputBox = (EditText) findViewById(R.id.chat_input_edit);
		// With input type TYPE_NULL, typing does not bring up the keyboard; taps go to
		// InputTouchListener.
		inputBox.setInputType(InputType.TYPE_NULL);
		inputBox.setOnTouchListener(new InputTouchListener(this));
		
		sendButton = (TextView) findViewById(R.id.send_msg_button);
		sendButton.setOnClickListener(new SendChatClickListener(this));
		
		scrollView = (ScrollView) findViewById(R.id.chat_sl);
		messageContainer = (ViewGroup) findViewById(R.id.session_ll);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		app.getMsgFetcher().setStatus(RefreshInterval.NOT_DEFINED);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (!app.isMsgFetcherRunning()) {
			app.startMsgFetcher();
		}
		RefreshCallback callback = new RefreshCallback(this);
		app.getMsgFetcher().setStatus(RefreshInterval.ON_MSG_DETAIL);
		app.getMsgFetcher().addListener(RefreshInterval.ON_MSG_DETAIL, callback);
		// Every resume rebuilds the thread from scratch; without clearing, the messages would be
		// added again each time.
		messageContainer.removeAllViews();
		lastDisplayTime = 0;
		List list1 = loadMessages();
		for (int i = 0; i < list1.size(); i++) {
			Ticket message = (Ticket) list1.get(i);
			addMessageView(message);
		}
		// Message 1001 is posted 100 ms later, after the message views above have been added.
		handler3.sendEmptyMessageDelayed(1001, 100);
		
		if (fromPush != null) {
			fromPush = null;
			app.getMsgFetcher().resetLastFetch();
			progressDialog = AppUtils.showLoadingDialog(this, "", "正在获取信息...", false);
			handler3.sendEmptyMessageDelayed(1002, 3000);
		}
	}
}
