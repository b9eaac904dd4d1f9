/*
 * Handler owned by a BaseFragment that reacts only to message 1000 from DisplayCallback. A
 * SessionListFragment reloads through onCityChanged, while any other fragment resets its
 * MainActivity's message tab icon; other codes are ignored.
 */
package com.welrefen.android.widget;

import android.os.Handler;
import android.os.Message;

import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.feed.SessionListFragment;

class FragmentHandler extends Handler {

    final BaseFragment fragment;

    FragmentHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override  
    public void handleMessage(Message msg) { 
    	if(msg.what == 1000) { 
    		
    		if(fragment instanceof SessionListFragment) {
    			fragment.onCityChanged();
    		} else {
    			AppUtils.showToast("");
    			((MainActivity)fragment.getActivity()).resetMsgTabIcon();
    		}
    		
    		
    	} 
    }
}
