/*
 * Runs a shake-to-get-a-recommendation screen: it fetches one random event for the current city
 * when it opens, and again whenever the accelerometer reports a strong enough shake. onResume
 * registers this activity as the accelerometer listener and onPause unregisters it, so shakes are
 * only detected while the screen is in the foreground. onSensorChanged is gated by canShake and by
 * lastShakeTime. startRecommend clears canShake and stamps lastShakeTime, so further shakes are
 * ignored until canShake is set true again. startRecommend also drops pending image work, slides
 * the previous result out, shows the loading view and starts ShakeRecommendTask with the views it
 * fills.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.Tonight;
import com.welrefen.android.common.ImageHandler;
import com.welrefen.android.common.ImageLoader;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.TrackingAction;
import com.welrefen.android.common.ErrorLogger;

import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摇一摇推荐;
 */
public class ShakeRecommondActivity extends Activity implements
		SensorEventListener {
	/**
	 * Time in milliseconds of the last startRecommend call; onSensorChanged ignores readings that
	 * arrive within SHAKE_INTERVAL_MS of it.
	 */
	private long lastShakeTime;
	private static int SHAKE_INTERVAL_MS = 500; // 为检测到甩动之前设置的最小时间，以毫秒为单位
	public boolean active; // 这个活动是否激活
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this object, so
	 * destroying an older instance after a newer one was created keeps the newer reference.
	 */
	public static ShakeRecommondActivity instance = null; // 保存这个活动实例
	Tonight app = Tonight.instance;
	ImageHandler handler;
	ImageLoader imageLoader;
	SensorManager sensorManager = null;
	Vibrator vibrator = null;
	boolean canShake = true; // 是否可以摇一摇
	/**
	 * When nonzero, it is sent to the server as "lastEventId"; zero means no previous event, and
	 * the key is left out.
	 */
	int lastEventId; // 记录上次摇到的eventId
	/**
	 * Emptied on every accepted shake, together with the image loader's queue.
	 */
	Queue pendingQueue = new LinkedList();
	AnimationHelper animationHelper = new AnimationHelper(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake_recommend);
		ErrorLogger.recordEvent(TrackingAction.OPEN_SHAKE);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 该Activity处于唤醒状态

		// The loader posts its results through this handler, so the handler must exist before the
		// loader is built.
		handler = new ShakeHandler(this);

		imageLoader = new ImageLoader(handler);
		active = true;
		instance = this;
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		RelativeLayout outsideShakeLayout = (RelativeLayout) findViewById(R.id.outside_shake_layout);
		outsideShakeLayout.setOnClickListener(new CloseClickListener2(this));
		
		//开启推荐
		startRecommend();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		imageLoader.cancelAll();
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering here means no sensor events arrive while paused; the loader is paused to
		// match.
		sensorManager.unregisterListener(this);
		imageLoader.pauseLoading();
		active = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		app.setLifecycle(1);
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		imageLoader.resumeLoading();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Checked first so that no reading is processed while a request is still in flight.
		if (!canShake) {
			return;
		}

		long timeSinceLastShake = System.currentTimeMillis() - lastShakeTime;
		// Debounce: with lastShakeTime 1000 and now 1400, the gap of 400 is at most 500, so the
		// reading is ignored; at 1501 it is accepted.
		if (timeSinceLastShake <= SHAKE_INTERVAL_MS) {
			return;
		}

		int type = event.sensor.getType();
		float[] values = event.values;
		// A shake needs more than 17 m/s² on any one axis; gravity alone gives about 9.8, so a
		// device lying still never triggers it.
		if (type == Sensor.TYPE_ACCELEROMETER) {
			// 摇一摇实现方法
			if (Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17
					|| Math.abs(values[2]) > 17) {

				Log.d("sensor x ", "============ values[0] = " + values[0]);
				Log.d("sensor y ", "============ values[1] = " + values[1]);
				Log.d("sensor z ", "============ values[2] = " + values[2]);

				// Drains queued image loads from the previous result; size is checked before each
				// take(), so take() never blocks on an empty queue.
				while (imageLoader.getQueue().size() > 0) {
					try {
						imageLoader.getQueue().take();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// clear() empties the queue at once, so this loop body runs at most once.
				while (pendingQueue.size() != 0) {
					pendingQueue.clear();
				}
				startRecommend();
			}
		}
	}

	private void startRecommend() {
		RelativeLayout eventLayout = (RelativeLayout) findViewById(R.id.event_layout);
		ImageView avatarView = (ImageView) findViewById(R.id.avatar_img);
		TextView nickNameView = (TextView) findViewById(R.id.nick_name);
		View loading_view = findViewById(R.id.loading_view);

		// The footer is the fourth child (index 3) of event_layout; it is hidden while a new
		// result loads.
		View footerImageView = ((RelativeLayout) findViewById(R.id.event_layout))
				.getChildAt(3);

		// Stamped before the request starts, so the 500 ms debounce counts from this call,
		// including the first call made from onCreate.
		lastShakeTime = System.currentTimeMillis();
		canShake = false;

		JSONObject params = new JSONObject();
		try {
			params.put("cityId", app.getCurrentCity().getCityId());
			// Sending the last event id lets the server be told which event was shown before.
			if (lastEventId != 0) {
				params.put("lastEventId", lastEventId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		((TextView) loading_view.findViewById(R.id.loading_view_text))
				.setText("正在拼命加载中......");
		loading_view.setVisibility(View.VISIBLE);

		// Only views that are already visible are animated, so the first call does not animate
		// empty views.
		if (eventLayout.getVisibility() == View.VISIBLE) {
			eventLayout.startAnimation(animationHelper.slideOut(eventLayout));
		}

		if (avatarView.getVisibility() == View.VISIBLE) {
			avatarView.startAnimation(animationHelper.slideOut(avatarView));
		}
		if (nickNameView.getVisibility() == View.VISIBLE) {
			nickNameView.startAnimation(animationHelper.slideOut(nickNameView));
		}

		footerImageView.setVisibility(View.GONE);

		// The task receives the avatar, nickname, event layout and loading view, and fills or
		// toggles them when the random event arrives.
		new ShakeRecommendTask(ShakeRecommondActivity.this, this,
				ApiEndpoint.EVENT_RANDOM, params, "", false, avatarView,
				nickNameView, eventLayout, loading_view).execute();
		// Vibrates for 500 ms on every recommendation, including the one started from onCreate.
		vibrator.vibrate(500);
	}
}
