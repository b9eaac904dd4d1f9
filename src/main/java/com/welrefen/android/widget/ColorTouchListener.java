/*
 * Touch listener for a ShareActivity TextView that shows one colour while a finger is down on it
 * and another once the finger lifts or drags outside the view's on-screen bounds.
 */
package com.welrefen.android.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class ColorTouchListener implements View.OnTouchListener {

	private final int touchColor; 
    private final int untouchColor;
    final ShareActivity activity;


    ColorTouchListener(ShareActivity activity, int touchColor, int untouchColor) {
    	this.activity = activity;
    	
    	this.touchColor = touchColor;
    	this.untouchColor = untouchColor;
    }

    
    /**
     * Bounds are inclusive and in screen coordinates. A view at (100, 200) sized 50 by 40 accepts
     * raw x from 100 to 150 and raw y from 200 to 240.
     */
    private boolean isTouchInside(View v, MotionEvent event) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        int x = location[0];
        int y = location[1];
        int MaxX = x + v.getWidth();
        int MaxY = y + v.getHeight();

        if (event.getRawX() >= x && event.getRawX() <= MaxX
                && event.getRawY() >= y && event.getRawY() <= MaxY) {
            return true;
        }

        return false;
    }
    
    
    /**
     * The view must be a TextView; actions other than down, move and up leave the colour as it is.
     * Returning false leaves the event unconsumed, so the view's own handling still runs and its
     * click listener fires.
     */
    public boolean onTouch(View v, MotionEvent event) {
    	
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	
        	((TextView)v).setTextColor(this.touchColor);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (isTouchInside(v, event)) {
            	((TextView)v).setTextColor(this.touchColor);
            } else {
            	((TextView)v).setTextColor(this.untouchColor);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
        	((TextView)v).setTextColor(this.untouchColor);
        }
        
        return false;
        
    }

}
