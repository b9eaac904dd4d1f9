/*
 * Checks the event detail's share panel against the share data the detail builds for event 1. The
 * share helper opens the panel, checks the chosen button's label through its content description,
 * taps the button and expects the panel to close. The test first taps each button on a phone
 * without the apps and reads the refusal toast. It then turns WeChat on and reads the request each
 * tap hands over.
 */
package com.welrefen.android.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welrefen.android.R;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.model.ShareContent;
import com.welrefen.android.model.WxShareObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The detail's share panel; each button goes where its label says (first on a phone with neither WeChat nor Weibo, then with WeChat). */
@RunWith(RobolectricTestRunner.class)
public class ShareEventTest extends EventTest {

	/**
	 * The label is matched through the content description, so the button ids need not match what
	 * they share. A null answer skips the toast check for taps that succeed.
	 */
	static void share(EventDetailActivity detail, int button, String label, String answer) {
		click(detail, R.id.shareOpenButton);
		// A second of idling lets the panel show before its visibility is read; the same wait
		// after the tap lets it hide again.
		idleFor(1000);
		View panel = detail.findViewById(R.id.layoutShare);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(button).getVisibility());
		assertEquals(label, detail.findViewById(button).getContentDescription());
		click(detail, button);
		if (answer != null) {
			assertEquals(answer, ShadowToast.getTextOfLatestToast());
		}
		idleFor(1000);
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void shareButtonsSendTheEventToTheirApps() {
		MainActivity main = home();
		EventDetailActivity detail = open(main, 1);
		// what the code builds for WeChat and for Weibo
		WxShareObject wx = ReflectionHelpers.getField(detail, "shareInfo");
		assertEquals("星河夏夜交响音乐会", wx.getTitle());
		assertEquals("夏夜里的一场古典盛宴", wx.getDescription());
		assertEquals("http://open.service.example/m/event/1", wx.getLinkUrl());
		assertEquals("http://open.service.example/pics/event1_t.jpg", ReflectionHelpers.getField(wx, "imageUrl"));
		// Both objects are read from private fields by name, so renaming shareInfo or shareMessage
		// fails here at run time rather than at compile time.
		ShareContent weibo = ReflectionHelpers.getField(detail, "shareMessage");
		assertEquals("@示例应用 向你推荐！【星河夏夜交响音乐会】夏夜里的一场古典盛宴——详情点击以下网址：", weibo.getTitle());
		assertEquals("http://open.service.example/m/event/1", weibo.getSiteUrl());

		share(detail, R.id.shareWechatButton, "微博", "需要安装了最新版的微博客户端才能分享哦...");
		share(detail, R.id.shareMomentsButton, "微信好友", "你还没有安装微信，不能进行此操作");
		share(detail, R.id.shareQqButton, "朋友圈", "你还没有安装微信，不能进行此操作");

		// with WeChat (and, for Moments, an SD card) on the phone, its stand-in receives the event
		WXAPIFactory.setInstalled(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Pass 0 taps the 微信好友 button and pass 1 the 朋友圈 button. Each pass checks the request
		// handed over most recently against the loop index and against the event's title,
		// description and link.
		for (int scene = 0; scene < 2; scene++) {
			share(detail, scene == 0 ? R.id.shareMomentsButton : R.id.shareQqButton, scene == 0 ? "微信好友" : "朋友圈", null);
			SendMessageToWX.Req req = WXAPIFactory.getLastRequest();
			assertEquals(scene, req.c);
			assertEquals("星河夏夜交响音乐会", req.b.b);
			assertEquals("夏夜里的一场古典盛宴", req.b.c);
			assertEquals("http://open.service.example/m/event/1", req.b.e.url);
			assertTrue(req.b.d.length > 0);
		}
	}
}
