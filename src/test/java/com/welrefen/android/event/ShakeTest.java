package com.welrefen.android.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.OthersDetailActivity;
import com.welrefen.android.activity.ShakeRecommondActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** A shake on the ACTIVITY tab opens the shake screen: a random event and member of the city. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest extends EventTest {

	static Sensor accelerometer;

	static void shake(float x) {
		SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { x, 0, 9.8f }).build());
		idleFor(10);
	}

	static String eventTitle(Activity shake) {
		return ((TextView) ((RelativeLayout) shake.findViewById(R.id.event_layout)).getChildAt(2)).getText().toString();
	}

	static void waitForResult(final Activity shake, final String nickname) {
		final TextView nick = (TextView) shake.findViewById(R.id.nick_name);
		waitFor("the shake result", () -> nick.getVisibility() == View.VISIBLE && nickname.equals(nick.getText().toString()));
	}

	@Test
	public void shakeOpensRandomEventAndMemberThatOpenTheirScreens() throws Exception {
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
		MainActivity main = home();

		// a tilt is no shake; a jerk over 17 on the ACTIVITY tab is
		shake(12);
		assertNull(shadowOf(main).peekNextStartedActivity());
		shake(20);
		final ShakeRecommondActivity shake = next(main, ShakeRecommondActivity.class);
		// the city's first upcoming event, with a member who likes it
		waitForResult(shake, "老周");
		assertEquals("星河夏夜交响音乐会", eventTitle(shake));
		assertEquals(View.INVISIBLE, shake.findViewById(R.id.loading_view).getVisibility());

		// shaking again (after half a second) brings the next event
		Thread.sleep(600);
		shake(-25);
		waitForResult(shake, "小明");
		assertEquals("江畔小剧场：等待", eventTitle(shake));
		// the main screen opened no second shake screen
		assertNull(shadowOf(main).peekNextStartedActivity());

		// the event opens its detail, the avatar the member
		click(shake, R.id.event_layout);
		EventDetailActivity detail = await(shake, EventDetailActivity.class);
		assertText("江畔小剧场：等待", detail, R.id.eventName);
		click(shake, R.id.avatar_img);
		Activity member = await(shake, OthersDetailActivity.class);
		assertEquals("10001", member.getIntent().getStringExtra("targetMemberId"));

		// a tap outside closes the screen
		click(shake, R.id.outside_shake_layout);
		assertTrue(shake.isFinishing());
	}
}
