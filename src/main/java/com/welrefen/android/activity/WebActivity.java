/*
 * In-app web page screen. It reads the url and title extras, and sets up a WebView with JavaScript
 * and zoom, WebViewUrlClient and a plain WebChromeClient. It then loads the url, or a fixed
 * default page when the url is empty. Back presses step through the WebView history before falling
 * back to normal activity handling.
 */
package com.welrefen.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.widget.ShareActivity;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends ShareActivity {

	WebView webView;
	TextView backButton; 
	private TextView titleText;
	ProgressBar progressBar;
	
	private String url;

	/**
	 * This is a field initializer, so the handler exists before onCreate runs.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new WebPageHandler(this);

	// 供同包的其他类调用私有的 withAppParam
	static String accessWithAppParam(WebActivity activity, String theUrl) {
		return activity.withAppParam(theUrl);
	}

	private String withAppParam(String theUrl) {
		// Only strings starting with http get the marker: a URL with no query gains ?yoyu=android,
		// and one that already has ? gains &yoyu=android. Other strings are returned unchanged.
		if (theUrl.startsWith("http")) {
			if (theUrl.contains("?")) {
				theUrl += "&yoyu=android";
			} else {
				theUrl += "?yoyu=android";
			}
		}
		return theUrl;
	}

	final void openUrl() {
		if (!TextWidthUtils.isEmptyOrNull(url)) {
			// 正常打开特定页面
			webView.loadUrl(url);
		} else {
			// An empty or null url falls back to a fixed default page.
			webView.loadUrl("http://m.app.example");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		webView = (WebView) findViewById(R.id.layout_web_webview);
		backButton = (TextView) findViewById(R.id.layout_nave_bar_back);
		titleText = (TextView) findViewById(R.id.layout_nave_bar_title);
		progressBar = (ProgressBar) findViewById(R.id.layout_web_progress_bar);

		// url is kept in a field because openUrl reads it instead of taking a parameter.
		url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		if (!TextWidthUtils.isEmptyOrNull(title))  {titleText.setText(title);}
		backButton.setOnClickListener(new WebReloadClickListener(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.setWebChromeClient(new WebChromeClient());
		// The client is set before openUrl, so the first load already goes through
		// WebViewUrlClient.
		webView.setWebViewClient(new WebViewUrlClient(this));

		openUrl();
	}

	/**
	 * 按返回键返回上一页。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean val;

		// Back is consumed only when the WebView has history; otherwise the key goes to the
		// default Activity handling.
		if (webView != null && keyCode == KeyEvent.KEYCODE_BACK
				&& webView.canGoBack()) {
			webView.goBack();
			val = true;
		} else {
			val = super.onKeyDown(keyCode, event);
		}
		return val;

	}
}
