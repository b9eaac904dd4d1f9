package com.welrefen.android.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welrefen.android.R;
import com.welrefen.android.activity.GambitListActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.UGCTopicDetailNopullActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The post detail's share button opens the share panel; WeChat (friend, Moments) and Weibo are
 * offered, and the stand-ins answer as phones without those apps, then WeChat's receives the post;
 * the panel closes after each share,
 * on a touch outside it and on Back.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends TopicTest {

	@Test
	public void sharesThePostFromTheDetail() {
		MainActivity main = launch();
		ListView topics = topicsTab(main, 3);
		GambitListActivity topic = openTopic(main, topics, 0, 2);
		ListView posts = list(topic, R.id.listView);
		posts.performItemClick(row(posts, 1), 1, 1);
		UGCTopicDetailNopullActivity detail = await(topic, UGCTopicDetailNopullActivity.class);
		View panel = detail.findViewById(R.id.temp);
		assertEquals(View.GONE, panel.getVisibility());

		int[] shares = { R.id.first_share_icon, R.id.second_share_icon, R.id.btn_close_slide };
		String[] answers = { "你还没有安装微信，不能进行此操作", "你还没有安装微信，不能进行此操作", "需要安装了最新版的微博客户端才能分享哦..." };
		for (int i = 0; i < shares.length; i++) {
			ShadowToast.reset();
			click(detail, R.id.third_share_icon);
			assertEquals(View.VISIBLE, panel.getVisibility());
			click(detail, shares[i]);
			assertEquals(answers[i], ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, panel.getVisibility());
		}

		// with WeChat (and, for Moments, an SD card) on the phone, its stand-in receives the post
		WXAPIFactory.setInstalled(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		for (int scene = 0; scene < 2; scene++) {
			click(detail, R.id.third_share_icon);
			click(detail, shares[scene]);
			SendMessageToWX.Req req = WXAPIFactory.getLastRequest();
			assertEquals(scene, req.c);
			assertEquals("阿兰发表了言论", req.b.b);
			assertEquals("这周末有人一起去看展吗？", req.b.c);
			assertEquals("http://open.service.example/m/tweet/1", req.b.e.url);
			assertEquals(View.GONE, panel.getVisibility());
		}

		click(detail, R.id.third_share_icon);
		long t = SystemClock.uptimeMillis();
		detail.findViewById(R.id.shadow_effect).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(View.GONE, panel.getVisibility());
		click(detail, R.id.third_share_icon);
		detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, panel.getVisibility());
		assertFalse(detail.isFinishing());
	}
}
