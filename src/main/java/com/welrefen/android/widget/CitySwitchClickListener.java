/*
 * Click listener for a BaseFragment's city label and icon that opens CitySelectionActivity for a
 * result with request code 3000, which BaseFragment.onActivityResult matches.
 */
package com.welrefen.android.widget;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.CitySelectionActivity;

class CitySwitchClickListener implements View.OnClickListener {

    final BaseFragment fragment;

    CitySwitchClickListener(BaseFragment fragment) {  
        this.fragment = fragment;
    }

    public void onClick(View view) {
        
    	// Only the label gets the delayed colour change, because the icon is not a TextView.
    	if(view instanceof TextView) {
    		TextView tv = (TextView)view;
    		fragment.applyDefaultColors(tv);
    	}
    	
    
    	
        Intent intent = new Intent(fragment.getActivity(), CitySelectionActivity.class);
        // Started from the fragment rather than the activity, so the result is delivered to the
        // fragment's onActivityResult.
        fragment.startActivityForResult(intent, 3000);
        
        fragment.getActivity().overridePendingTransition(R.anim.hold, R.anim.push_left_out);
    }

}
