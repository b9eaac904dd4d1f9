/*
 * Applies a delayed view change carried in a message, with the view in obj and the value in arg1.
 * Code 1000 sets a background resource, 1002 an image resource and 1001 a text colour.
 */
package com.welrefen.android.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MessageHandler extends Handler {

    @Override  
    public void handleMessage(Message msg) { 
    	if(msg.what == 1000) { 
			View view = (View) msg.obj;
			view.setBackgroundResource(msg.arg1);	
    	}  else if(msg.what == 1002) {
    		ImageView view = (ImageView)msg.obj;
    		view.setImageResource(msg.arg1);    		
    	}else if(msg.what == 1001) { 
			((TextView)msg.obj).setTextColor(msg.arg1);			
    	}

    }  

}
