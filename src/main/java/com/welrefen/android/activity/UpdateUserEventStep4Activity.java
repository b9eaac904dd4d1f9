/*
 * Last step of editing the event. It shows the cover image and replaces it when one is picked, and
 * it wires the upload button to SubmitEventClickListener. closeEditSteps finishes every registered
 * step 1 to 4 activity, this one included, by scanning app.getActivities().
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.Event;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.widget.ShareActivity;

public class UpdateUserEventStep4Activity extends ShareActivity {
	
	  private String originalUrl;  // 原图
		private String thumbUrl;  // 缩略图
		private TextView imageView; 
	TextView uploadButton; 
	
	Event event;

	final void closeEditSteps(){
		// Walks the app's activity map and finishes each edit-step instance; other activities in
		// the map keep running.
		for(String key:app.getActivities().keySet()){
			Activity activity=app.getActivities().get(key);
			if(activity instanceof UpdateUserEventStep1Activity 
					||activity instanceof UpdateUserEventStep2Activity
					||activity instanceof UpdateUserEventStep3Activity
					||activity instanceof UpdateUserEventStep4Activity){ 
				activity.finish();
				}
			}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){ 
			// Code 3003 returns thumb and original URLs; the image is reloaded only when both are
			// non-null.
			if(requestCode ==3003){
				thumbUrl=data.getStringExtra("thumb"); 
				originalUrl=data.getStringExtra("original");
				 
				if(thumbUrl!=null&&originalUrl!=null){ 
						getDispatcher().load(originalUrl, imageView, true);
				} 
				event.setCoverPicThumb(originalUrl);//原图 只存原图
				event.setCoverPicUrl(originalUrl);
				AppUtils.showToast("上传成功！");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_user_event_step4);
		
		event=app.getEvent();
		imageView =(TextView) findViewById(R.id.layout_update_user_event_step4_image ); 
		// The width passed is the screen width minus 6 dp on each side: 1080 px at density 3 gives
		// 1080 - 2*18 = 1044 px.
		AppUtils.setViewSize(imageView, app.getDmWidth()-AppUtils.dpToPx(this, 6.0F)*2, 8, 5);
		// An existing cover is loaded on entry; otherwise the view keeps its layout content.
		if(!TextWidthUtils.isEmptyOrNull(event.getCoverPicUrl())){
			getDispatcher().load(event.getCoverPicUrl(), imageView, true);
		}
		imageView.setOnClickListener(new ObtainPhotoClickListener(this));
		uploadButton =(TextView) findViewById(R.id.layout_update_user_event_step4_upload_button );
		applyTouchColors(uploadButton);
		uploadButton.setOnClickListener(new SubmitEventClickListener(this)); 
	}
}
