/*
 * Base activity that sets up Weibo sharing, a WeixinShare helper, image loading and the shared app
 * state for its subclasses. onCreate registers the instance in the app's activity map under a
 * random id, creates the Weibo API and starts one system-constants load shared across all
 * instances. It also starts the message fetcher, and onDestroy cancels image work, cleans up the
 * app and unregisters. Press effects apply a temporary background, image or text colour at once
 * and post a MessageHandler message that applies the final one 200 ms later. onStart wires the
 * close and new-card buttons when the layout has them.
 */
package com.welrefen.android.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.welrefen.android.R;
import com.welrefen.android.Tonight;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.common.ImageHandler;
import com.welrefen.android.common.ImageLoader;
import com.welrefen.android.common.WeixinShare;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.Color2;
import com.welrefen.android.model.ShareContent;
import com.welrefen.android.model.TrackingAction;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

public class ShareActivity extends Activity {

	
	/**
	 * Light and dark blue drive applyDefaultColors and applyTouchColors.
	 */
	public static final Color2 COLOR_LIGHT_BLUE = new Color2(63, 144, 197);
	public static final Color2 COLOR_DARK_BLUE = new Color2(16, 78, 139);
	public static final Color2 COLOR_GRAY = new Color2(102, 102, 102);
	public static final Color2 COLOR_LIGHT_GRAY = new Color2(156, 156, 156);
	public static final Color2 COLOR_BLACK = new Color2(0, 0, 0);
    
    public static Tonight app = Tonight.instance;

	
	
	protected static final Color2 COLOR_PINK = new Color2(224, 131, 167);
	protected static final Color2 COLOR_WHITE = new Color2(255, 255, 255);
	protected static final Color2 COLOR_RED = new Color2(255, 0, 0);
	protected static final Color2 COLOR_GREEN = new Color2(0, 255, 0);


	
	public static final Color2 COLOR_ORANGE = new Color2(247, 147, 30);
	public static final Color2 COLOR_DARK_ORANGE = new Color2(221, 125, 29);
	
	
	
	
	
	 /**
	  * Shared by all instances. It is set before a SystemConstantsLoader starts and cleared in the
	  * loader's onFinished, so a second loader is not started while one is in flight.
	  */
	 static boolean constantsLoading = false;

	/**
	 * Created in onCreate; null before that.
	 */
	private WeixinShare appHelper;
    private ImageHandler eventBus = new ImageHandler();

    /**
     * Paused in onPause, resumed in onResume and cancelled in onDestroy.
     */
    private ImageLoader dispatcher = new ImageLoader(eventBus);
	
	
    /**
     * Created when the activity is constructed, so the delayed view changes run on that thread.
     */
    private MessageHandler handler = new MessageHandler();

	
	/**
	 * Key of this instance in app.getActivities(), added in onCreate and removed in onDestroy.
	 */
	private String instanceId = UUID.randomUUID().toString();
	
	/**
	 * Set in onCreate. weiboSupported turns false when weiboApi.b() returns false, and
	 * shareToWeibo then only shows a toast.
	 */
	private com.sina.weibo.sdk.api.f weiboApi = null; 
	private boolean weiboSupported = true;
	

	
	/**
	 * Both request shapes built by shareToWeibo carry this web page object.
	 */
	private WebpageObject buildWebpageObject(ShareContent content) {
	        WebpageObject mediaObject = new WebpageObject();

	        mediaObject.c = content.getUuid();
	        mediaObject.d = content.getTitle();
	        mediaObject.e = content.getImagePath();
	        mediaObject.a(content.getBitmap());
	        mediaObject.a = content.getSiteUrl();

	        mediaObject.g = content.getAppName();
	        

	        return mediaObject;
	    }
	
	
    /**
     * Carries only the title.
     */
    private TextObject buildTextObject(ShareContent content) {
        TextObject textObject = new TextObject();

        textObject.g = content.getTitle();
        

        return textObject;
    }
    
    
    
    private ImageObject buildImageObject(ShareContent content) {
        ImageObject imageObject = new ImageObject();

        imageObject.b(content.getBitmap());

        return imageObject;
    }
	
	
    /**
     * Runs only when the app has no constants yet and no load is in progress. The flag is set
     * before execute, so an activity created meanwhile does not start another loader.
     */
    private void loadSystemConstants() {
        
        if(!app.isSystemConstantsLoaded() && constantsLoading == false ) {    
                    
            ShareActivity.constantsLoading = true;
                    
            SystemConstantsLoader loader = new SystemConstantsLoader(this, this, ApiEndpoint.SYSTEM_CONSTANTS, null, "", true);
            loader.execute(new Void[0]);   
        }      
    }
    

    
	public void finishActivity() {
		AppUtils.finishWithTransition(this);
	}
	
	
    public void setBackground(View view, int resourceId, int tempResourceId) {
    	setViewResource(view, false, resourceId, tempResourceId);
    }
    
    
	/**
	 * Shows tempResourceId at once, and after 200 ms MessageHandler applies resourceId, which
	 * travels in arg1. Code 1002 swaps the image only for an ImageView with imageView true;
	 * otherwise code 1000 swaps the background, even on an ImageView.
	 */
	public void setViewResource(View view, boolean imageView, int resourceId, int tempResourceId) {
    	
    	int what = 1000;
    	
    	if(view instanceof ImageView && imageView == true) {
    		((ImageView) view).setImageResource(tempResourceId);
    		what = 1002;
    	} else {
    		view.setBackgroundResource(tempResourceId);
    	}
    		
    	// the original resource is restored after a short delay
    	Message msg = this.handler.obtainMessage(what, resourceId, tempResourceId);
    	
    	msg.obj = view;
    	
    	this.handler.sendMessageDelayed(msg, 200);
    	
    }
    
    
    /**
     * Shows dark blue at once and switches to light blue 200 ms later.
     */
    public void applyDefaultColors(TextView tv) {
    	setTextColor(tv, COLOR_LIGHT_BLUE.getColor(), COLOR_DARK_BLUE.getColor());
    }   
      

	
	public void setTextColor(TextView tv, int targetColor, int currentColor) {
		tv.setTextColor(currentColor);
		
		// the target color is applied after a short delay
		Message msg = this.handler.obtainMessage(1001, targetColor, currentColor);
		
		msg.obj = tv;
		
		this.handler.sendMessageDelayed(msg, 200);
	}  

	
	/**
	 * Needs onCreate to have set weiboApi. Each request's a field gets the current time in
	 * milliseconds as a string, and the share is tracked with the given title only when weiboApi.a
	 * returns true.
	 */
	public void shareToWeibo(ShareContent content, String title) {
		
		if(weiboSupported) {
			
			boolean result = false;
			
	        // Below 10351 the request carries only the web page object.
	        if (weiboApi.c() >= 10351) {
	            // text, image and web page in one message
	            com.sina.weibo.sdk.api.s weiboMessage = new com.sina.weibo.sdk.api.s();
	                weiboMessage.a = buildTextObject(content);
	                weiboMessage.b = buildImageObject(content);
	                weiboMessage.c = buildWebpageObject(content);

	            com.sina.weibo.sdk.api.k request = new com.sina.weibo.sdk.api.k();
	            request.a = String.valueOf(System.currentTimeMillis());
	            request.b = weiboMessage;

	            result = weiboApi.a(this, request);
	           
	        } else {
	            com.sina.weibo.sdk.api.j request = new com.sina.weibo.sdk.api.j();
	            com.sina.weibo.sdk.api.r weiboMessage = new com.sina.weibo.sdk.api.r();
	            weiboMessage.a = buildWebpageObject(content);

	            request.b = weiboMessage;
	            request.a = String.valueOf(System.currentTimeMillis());

	            result = weiboApi.a(this, request);
	        }	
	        
	        if(result) {
	        	ErrorLogger.recordEventWithDetail(TrackingAction.SHARE_EVENT_VIA_WEIBO, title);
	        }       

		} else {
			AppUtils.showToast("需要安装了最新版的微博客户端才能分享哦...");
		}
		
	}



	public void openActivity(Class cls) {
		AppUtils.openActivity(this, cls);
	}
	
	
	/**
	 * Every key and value in extras must be a String, since each is cast before it is put on the
	 * intent; null or empty extras add nothing.
	 */
	public void openActivityForResult(Class cls, int requestCode, HashMap extras) {
		Intent intent = new Intent(this, cls);
		
		if(extras != null && extras.size() > 0) {
			for(Object o : extras.keySet()) {
				String key = (String)o;
				String value = (String)extras.get(key);
				intent.putExtra(key, value);
			}
		}
		
		startActivityForResult(intent, requestCode);
		this.overridePendingTransition(R.anim.hold, R.anim.push_left_out);
	}
	
	
	
	public void openActivityWithParams(Class cls, HashMap extras) {
		AppUtils.openActivityWithExtras(this, cls, extras);
	}
	
	
	protected void applyTouchColors(TextView tv) {
		setTouchColors(tv, COLOR_LIGHT_BLUE.getColor(), COLOR_DARK_BLUE.getColor());
	}  
	
	
	/**
	 * As in BaseFragment, the listener receives untouchColor as its touch colour. Through
	 * applyTouchColors the text is dark blue while pressed and light blue otherwise.
	 */
	protected void setTouchColors(TextView tv, int touchColor, int untouchColor) {
		tv.setOnTouchListener(new ColorTouchListener(this, untouchColor, touchColor));
	}
	
	
	
	/**
	 * Only the back key's down event is consumed, finishing with the transition; every other
	 * event, including the back key's up event, goes to the default dispatch.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;

		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishActivity();
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		
		return result;
	}
	
	
	public ImageLoader getDispatcher() {
		return this.dispatcher;
	}
	
	
	
	public WeixinShare getAppHelper() {
		return this.appHelper;
	}

	
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        
        // Registered under instanceId; onDestroy removes the entry with the same key.
        app.getActivities().put(instanceId, this);  
        
        
        this.appHelper = new WeixinShare(this);

        // weiboApi must exist before any share call. weiboSupported is cleared when b() returns
        // false after a() has been called.
        weiboApi = com.sina.weibo.sdk.a_2.a(this, "");
        
        weiboApi.a();
        
        if(!weiboApi.b()) {
        	weiboSupported = false;
        }
        
        loadSystemConstants();
        
        // The first ShareActivity created marks the app ready.
        if(!app.isReady()) {
        	app.setReady(true);  
        }
        
        // BaseFragment.onResume also starts the fetcher; both check isMsgFetcherRunning first.
        if(!app.isMsgFetcherRunning()) {
        	app.startMsgFetcher();
        } 
                

    }
    
    
    @Override
    protected void onDestroy() {    	
        super.onDestroy();
        
        // Runs for every destroyed instance, so app.cleanUp is called once per ShareActivity.
        this.dispatcher.cancelAll();
        app.cleanUp();
        
        app.getActivities().remove(this.instanceId);
        

        System.gc();
    }
    
    
    
    @Override
    protected void onPause() {
        super.onPause();

        // Image loading follows visibility: paused here and resumed in onResume.
        dispatcher.pauseLoading();

    }

    
    @Override
    protected void onResume() {
        super.onResume();

        dispatcher.resumeLoading();

    }
    
    
    @Override
    protected void onStart() {
        super.onStart();
                
        // Each lookup is null-checked, so layouts without a title bar, closeButton or btnNewCard
        // are skipped. The bar is fitted using a 480 by 60 reference size.
        View twBar = findViewById(R.id.titleBar);
        if(twBar != null) {
        	AppUtils.fitViewToScreenWidth(twBar, 480, 60);     
        }
        

        // One CloseScreenClickListener serves both buttons, and both get the blue press colours.
        CloseScreenClickListener closeScreenClickListener = new CloseScreenClickListener(this);   
		
        
        TextView closeButton = (TextView) findViewById(R.id.closeButton);
        
        if(closeButton != null) {
        	closeButton.setOnClickListener(closeScreenClickListener);
        	applyTouchColors(closeButton); 
        }
        
        
        TextView otherButton = (TextView) findViewById(R.id.btnNewCard); 
        
        if(otherButton != null) {
        	otherButton.setOnClickListener(closeScreenClickListener);
        	applyTouchColors(otherButton); 
        }
        
    }

	
	/**
	 * Card buttons show button_card_other_active for 200 ms, then button_card_other is restored.
	 */
	public void viewPressed(View view) {		
		setBackground(view, R.drawable.button_card_other, R.drawable.button_card_other_active);
	}
	
	
}
