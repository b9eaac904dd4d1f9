package com.welrefen.android.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welrefen.android.R;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.WebActivity;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The in-app web page (the event's own page, from its detail): load, reload, links by scheme, sharing among them. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends EventTest {

	@Test
	public void webPageLoadsReloadsAndHandsLinksOn() throws Exception {
		MainActivity main = home();
		EventDetailActivity detail = open(main, 1);
		// the location row's link opens the event's page
		row(detail, R.id.locationName).findViewById(R.id.likedCountView).performClick();
		WebActivity web = next(detail, WebActivity.class);
		WebView page = (WebView) web.findViewById(R.id.layout_web_webview);
		assertText("星河夏夜交响音乐会", web, R.id.layout_nave_bar_title);
		assertEquals("http://open.service.example/m/event/1", shadowOf(page).getLastLoadedUrl());
		assertTrue(new String(new URL(shadowOf(page).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8").contains("星河夏夜交响音乐会"));

		// reload: the cache is dropped and the page loaded again, the progress shown for two seconds
		click(web, R.id.layout_nave_bar_back);
		assertTrue(shadowOf(page).wasClearCacheCalled());
		assertEquals(View.VISIBLE, web.findViewById(R.id.layout_web_progress_bar).getVisibility());
		assertEquals(View.INVISIBLE, web.findViewById(R.id.layout_nave_bar_back).getVisibility());
		idleFor(2000);
		assertEquals(View.INVISIBLE, web.findViewById(R.id.layout_web_progress_bar).getVisibility());
		assertEquals(View.VISIBLE, web.findViewById(R.id.layout_nave_bar_back).getVisibility());

		// links: web pages load here with the app's mark, tel: dials, mailto: names the address
		WebViewClient client = shadowOf(page).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(page, "http://open.service.example/pages/seats.html?show=11"));
		assertEquals("http://open.service.example/pages/seats.html?show=11&yoyu=android", shadowOf(page).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(page, "http://open.service.example/pages/faq.html");
		assertEquals("http://open.service.example/pages/faq.html?yoyu=android", shadowOf(page).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(page, "tel:020-12345678");
		Intent call = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:020-12345678", call.getDataString());
		client.shouldOverrideUrlLoading(page, "mailto:hello@app.example");
		assertEquals("请使用默认的邮件工具发送邮件至：hello@app.example", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(web).getNextStartedActivity());
		assertEquals("http://open.service.example/pages/faq.html?yoyu=android", shadowOf(page).getLastLoadedUrl());

		// yoyu://sharewx/1 (a chat) or /2 (moments) with title, link and picture goes to WeChat,
		// which this phone lacks; another target or a link without its fields shares nothing
		client.shouldOverrideUrlLoading(page, "yoyu://sharewx/3?title=%E9%9F%B3%E4%B9%90%E4%BC%9A&link=http%3A%2F%2Fm.app.example%2Fe%2F1&img=x.jpg");
		client.shouldOverrideUrlLoading(page, "yoyu://sharewx/1");
		assertEquals("请使用默认的邮件工具发送邮件至：hello@app.example", ShadowToast.getTextOfLatestToast());
		client.shouldOverrideUrlLoading(page, "yoyu://sharewx/2?title=%E9%9F%B3%E4%B9%90%E4%BC%9A&link=http%3A%2F%2Fm.app.example%2Fe%2F1&img=x.jpg");
		assertEquals("你还没有安装微信，不能进行此操作", ShadowToast.getTextOfLatestToast());
		assertEquals("http://open.service.example/pages/faq.html?yoyu=android", shadowOf(page).getLastLoadedUrl());
		// with WeChat on the phone, its stand-in receives the page's title and link for a chat
		WXAPIFactory.setInstalled(true);
		client.shouldOverrideUrlLoading(page, "yoyu://sharewx/1?title=%E9%9F%B3%E4%B9%90%E4%BC%9A&link=http%3A%2F%2Fm.app.example%2Fe%2F1&img=x.jpg");
		SendMessageToWX.Req req = WXAPIFactory.getLastRequest();
		assertEquals(0, req.c);
		assertEquals("音乐会", req.b.b);
		assertEquals("http://m.app.example/e/1", req.b.e.url);
	}
}
