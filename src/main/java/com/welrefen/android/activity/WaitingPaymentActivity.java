/*
 * Screen shown while payment for the static orderId is awaited. updateStatus switches between a
 * paid view and a waiting view according to the static payStatus, and the waiting view runs a
 * four-dot animation. tickDots advances the dots and, while animating, posts message 0 to
 * pollHandler one second later. When no query is in progress and more than 5 seconds have passed
 * since lastQueryTime, it also starts an OrderStatusPoller thread. Back presses are consumed on
 * key down.
 */
package com.welrefen.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.model.OrderStatus;
import com.welrefen.android.widget.ShareActivity;

public class WaitingPaymentActivity extends ShareActivity {

	private TextView actionButton; 
	private View waitingView; 
	private ImageView successIcon; 
	private TextView statusText;
	private boolean animating = false;
	private ImageView[] dots = new ImageView[4];
	private int dotIndex = 0;
	/**
	 * These are static, so they are shared outside any single instance; updateStatus reads
	 * payStatus on each resume.
	 */
	public static long orderId;
	public static OrderStatus payStatus;
	Handler pollHandler;
	/**
	 * Static poll guards: a new poll starts only when queryInProgress is false and lastQueryTime
	 * is more than 5000 ms old.
	 */
	static boolean queryInProgress = false;
	static long lastQueryTime = 0;

	/**
	 * 响应支付状态变更
	 */
	final void updateStatus() {
		// Any status other than PAID, including null, shows the waiting state.
		if (payStatus == OrderStatus.PAID) {
			// 变更成支付成功状态
			successIcon.setVisibility(View.VISIBLE); 
			statusText.setText("支付成功！请点击以下按钮查看买到的票。");
			waitingView.setVisibility(View.GONE); 
			actionButton.setText("查看我的票");
			actionButton.setTextColor(COLOR_WHITE.getColor());
			actionButton.setBackgroundResource(R.drawable.btn_bg_blue);
			actionButton
					.setOnClickListener(new WaitingPaymentDoneClickListener(
							this));
			// This only clears the flag, so tickDots stops posting further messages after its
			// current run.
			stopAnimation();
		} else {
			// 变更为没有支付成功
			successIcon.setVisibility(View.GONE); 
			statusText.setText("正在等待支付，若支付过程遇到问题，请点击以下按钮。");
			waitingView.setVisibility(View.VISIBLE); 
			actionButton.setText("重新支付");
			actionButton.setTextColor(COLOR_WHITE.getColor());
			actionButton.setBackgroundResource(R.drawable.btn_bg_orange);
			actionButton
					.setOnClickListener(new WaitingPaymentRetryClickListener(
							this));
			startAnimation();
		}
	}

	/**
	 * Closes this screen and returns to the order payment screen, where payment can start again.
	 */
	final void retryPayment() {
		finishActivity();
	}

	private void stopAnimation() {
		animating = false;
	}

	private void startAnimation() {
		// Any pending tick message is dropped first, so repeated resumes do not stack several
		// message chains.
		pollHandler.removeMessages(0);
		animating = true;
		tickDots();
	}

	final void tickDots() {
		// The index cycles through 0 to 3, and from 3 the value 4 % 4 wraps to 0. The first call
		// after creation lights dot index 1, not 0.
		dotIndex++;
		dotIndex = dotIndex % 4;
		for (int i = 0; i < 4; i++) {
			if (i == dotIndex) {
				dots[i].setImageResource(R.drawable.progress_dot_2);
			} else {
				dots[i].setImageResource(R.drawable.progress_dot_1);
			}
		}

		// 动画
		if (animating) {
			// A message is posted only while animating, so clearing the flag ends the chain after
			// the current tick.
			pollHandler.sendEmptyMessageDelayed(0, 1000);
		}

		// While lastQueryTime is still 0, the first tick always polls. After that, there is at
		// most one poll per 5 seconds and none while queryInProgress is true.
		if (!queryInProgress) {
			if (System.currentTimeMillis() - lastQueryTime > 5000) {
				new Thread(new OrderStatusPoller(this)).start();
			}
		}
	}

	/**
	 * 屏蔽返回按钮
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the down event is checked; returning true consumes the back key before normal
		// dispatch sees it.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// 屏蔽返回按钮
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waiting_payment);

		actionButton = (TextView) findViewById(R.id.layout_waiting_payment_action_button);
		waitingView = findViewById(R.id.layout_waiting_payment_waiting_view);
		successIcon = (ImageView) findViewById(R.id.layout_waiting_payment_success_icon);
		statusText = (TextView) findViewById(R.id.layout_waiting_payment_status_text);
		dots[0] = (ImageView) findViewById(R.id.waiting_dot_1);
		dots[1] = (ImageView) findViewById(R.id.waiting_dot_2);
		dots[2] = (ImageView) findViewById(R.id.waiting_dot_3);
		dots[3] = (ImageView) findViewById(R.id.waiting_dot_4);

		pollHandler = new WaitingPaymentHandler(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing stops the dot loop; onResume restarts it through updateStatus while the order is
		// unpaid.
		stopAnimation();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 响应支付状态变更
		updateStatus();
	}

}
