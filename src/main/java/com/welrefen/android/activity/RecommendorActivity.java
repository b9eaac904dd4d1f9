/*
 * Shows or sets the member's recommender from the optional "result" JSON extra. If that extra is
 * absent, unparsable or an empty object, the skip button gets touch colours and
 * RecommendorSetClickListener. Otherwise the stored phone and nickname are shown read-only and
 * skip is hidden. The home button is wired in every case.
 */
package com.welrefen.android.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.R;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.widget.ShareActivity;

public class RecommendorActivity extends ShareActivity {
	EditText phoneInput;
	TextView skipView;
	TextView summaryView;
	private JSONObject recommendorJson = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommendor);
		String result = getIntent().getStringExtra("result");
		if (result != null) {
			try {
				this.recommendorJson = new JSONObject(result);
			} catch (JSONException e) {
			}
		}
		Log.d(AppConfig.logTag, "RecommendorActivity.result: " + String.valueOf(result));
		this.phoneInput = (EditText) findViewById(R.id.recommendor_phone);
		this.skipView = (TextView) findViewById(R.id.btn_skip);
		this.summaryView = (TextView) findViewById(R.id.recommendor_summary);
		// Comparing the text with "{}" treats a parsed but empty object the same as no
		// recommender.
		if(recommendorJson == null || recommendorJson.toString().equals("{}")){
			this.applyTouchColors(this.skipView);
			this.skipView.setOnClickListener(new RecommendorSetClickListener(this));
		}else{
			try {
				// Both keys are required. If either is missing, the error is logged, the views
				// keep their layout state, and the skip button gets no listener in this branch.
				String phone = this.recommendorJson.getString("phone");
				String nickname = this.recommendorJson.getString("nickname");
				this.skipView.setVisibility(View.INVISIBLE);
				summaryView.setText("你已将推荐人设置为：" + nickname
						+ "，我们认为ta一定是个很好的朋友，多请ta吃饭，唱歌吧...");
				this.phoneInput.setText(phone);
				this.phoneInput.setEnabled(false);
			} catch (JSONException e) {
				ErrorLogger.logError(AppConfig.logTag, "JSONException when trying to get recommendor, msg: " + e.getMessage());
			}
		}
		((TextView) findViewById(R.id.btn_home)).setOnClickListener(new ToSessionClickListener(this));
	}
}
