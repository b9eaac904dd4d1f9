/*
 * Support-library fragment base that builds its view through the subclass's createView and then
 * wires an optional title bar. The city label in that bar opens a city picker, and the picked city
 * is stored on the shared app object. The fragment is also tied to the app's message fetcher:
 * onResume registers a DisplayCallback whose perform posts message 1000 to this fragment's
 * FragmentHandler, and onPause resets the fetcher status to NOT_DEFINED. Delayed press colours and
 * backgrounds go through the MainActivity given to setMainActivity. An ImageLoader is created in
 * onCreate unless one was injected first, and its bitmaps are released in onDestroy.
 */
package com.welrefen.android.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.Tonight;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.common.ImageHandler;
import com.welrefen.android.common.ImageLoader;
import com.welrefen.android.feed.SessionListFragment;
import com.welrefen.android.model.City;
import com.welrefen.android.model.Color2;
import com.welrefen.android.model.RefreshInterval;
import com.welrefen.android.model.Ticket;
import com.welrefen.android.model.TrackingAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply createView and onCityChanged. onAttach, onInflate, onViewCreated,
 * onActivityCreated, onStart, onStop, onDestroyView and onHiddenChanged only log and call the
 * superclass.
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * RGB triples; applyTouchColors and applyDefaultColors use the light and dark blue pair.
	 */
	protected static final Color2 COLOR_LIGHT_BLUE = new Color2(63, 144, 197);
	protected static final Color2 COLOR_DARK_BLUE = new Color2(16, 78, 139);
	protected static final Color2 COLOR_GRAY = new Color2(102, 102, 102);
	protected static final Color2 COLOR_BLACK = new Color2(0, 0, 0);
	protected static final Color2 COLOR_PINK = new Color2(224, 131, 167);
	protected static final Color2 COLOR_WHITE = new Color2(255, 255, 255);
	protected static final Color2 COLOR_LIGHT_YELLOW = new Color2(255, 255, 224);
	
	
	/**
	 * Read once when the class is initialised, so every subclass shares this one reference for the
	 * current city, member, unread messages and message fetcher.
	 */
	public static Tonight app = Tonight.instance;

	/**
	 * True from onCreate until onDetach; exposed through isCreated.
	 */
	private boolean created = false;
	
	/**
	 * Set from outside through setMainActivity; setViewBackground and setTextColor2 do nothing
	 * while it is null.
	 */
	private MainActivity mainActivity;   
	
	
	/**
	 * Stays null when the layout has no title bar or no currentCity view, and onActivityResult
	 * then ignores a picked city.
	 */
	private TextView cityTextView;
	
    protected View rootView;
	
    
	/**
	 * Injected through setDispatcher or created in onCreate; onDestroy calls releaseBitmaps on it,
	 * so it must be set by then.
	 */
	private ImageLoader dispatcher;
	
	
	/**
	 * Created when the fragment is constructed, so it runs DisplayCallback's message 1000 on that
	 * thread's looper rather than on the fetcher's thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new FragmentHandler(this);
	
	
	/**
	 * Must inflate and return the root view; it becomes rootView before the title bar is searched
	 * for in it.
	 */
	protected abstract View createView(LayoutInflater inflater, ViewGroup container);
	
	
	/**
	 * Returns true when at least one unread ticket's getPoints value equals the member id, and
	 * false for an empty unread collection. It relies on getMember being non-null, which onResume
	 * checks before calling it.
	 */
	private boolean isCurrentCityLoaded() {

		if(app.getUnreadMsgs().size() != 0) {
			Object[] array = app.getUnreadMsgs().toArray();
			for(Object obj : array) {
				Ticket ticket = (Ticket)obj; 
				if(ticket.getPoints() == app.getMember().getMemberId()) {
					return true;
				}
			}
			
			return false;	
			
		} else {
			return false;
		}
		
	}
	
	
	
	/**
	 * Only layouts containing a titleBar view get it fitted to a 480 by 60 reference size and the
	 * city controls wired; other layouts are left untouched.
	 */
	private void setupTitleBar() {
		
        View twBar = rootView.findViewById(R.id.titleBar);
        if(twBar != null) {
        	AppUtils.fitViewToScreenWidth(twBar, 480, 60);  
        	setupCityView();
        }
	}
		
		
	/**
	 * Label and icon share one CitySwitchClickListener, so tapping either opens the picker with
	 * request code 3000. The label also shows the current city's name and gets the blue press
	 * colours.
	 */
	private void setupCityView() {
		CitySwitchClickListener citySwitchClickListener = new CitySwitchClickListener(this);
		
		cityTextView = (TextView) rootView.findViewById(R.id.currentCity);
		ImageView cityIcon = (ImageView) rootView.findViewById(R.id.cityIcon);
		
		
		if(cityTextView != null) {
			cityTextView.setText(app.getCurrentCity().getName());
			
			cityTextView.setOnClickListener(citySwitchClickListener);
        	applyTouchColors(cityTextView);		
        }
		
		if(cityIcon != null) {
			cityIcon.setOnClickListener(citySwitchClickListener);	
		} 
        
		
	}
	
	
	public MainActivity getMainActivity() {
		return this.mainActivity;
	}
	

    public boolean isCreated() {
    	return this.created;
    }
	
	 
	/**
	 * Order matters: createView must set rootView before setupTitleBar looks up the title bar and
	 * city views in it.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	     Log.d(AppConfig.logTag, "TNBasicFragment onCreateView");
	     
	     this.rootView = createView(inflater, container);
	     
	     setupTitleBar();

	     return this.rootView;
	 }
	 
	 
	/**
	 * Called after a picked city has been stored on app, and by FragmentHandler when a
	 * SessionListFragment receives a fetcher update.
	 */
	protected abstract void onCityChanged();
	

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 3000 is the request code CitySwitchClickListener uses. The picker returns the new city
		// as a JSON string in the newCityStr extra.
		if(resultCode == Activity.RESULT_OK && requestCode == 3000) {
			if(cityTextView != null) {
				String newCityStr = data.getStringExtra("newCityStr");
				
				
				Log.d(AppConfig.logTag, "-----------------------> newCityStr: " + newCityStr);
				
				// A string that does not parse as JSON leaves the current city unchanged.
				try {
					JSONObject json = new JSONObject(newCityStr);
					City newCity = City.fromJson(json);
					
					// Picking the same city again does nothing. Otherwise the switch is tracked
					// with the old and new names joined (Beijing then Shanghai gives
					// BeijingShanghai), stored on app, shown in the label, and only then passed to
					// onCityChanged, so the subclass already sees the new city.
					if(!app.getCurrentCity().equals(newCity)) {
						ErrorLogger.recordEventWithDetail(TrackingAction.SWITCH_CITY, 
								"" + app.getCurrentCity().getName() + newCity.getName());
						
						app.setCurrentCity(newCity);  
											
						cityTextView.setText(newCity.getName());
							
						this.onCityChanged();			
					}
				} catch(JSONException e) {
					
				}
							
			}			
		}
	}

	
	
	
	
		
	 public void onAttach(Activity activity) {
	     Log.d(AppConfig.logTag, "TNBasicFragment onAttach");
	     super.onAttach(activity);
	 }
	 
	 
	 public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
	     Log.d(AppConfig.logTag, "TNBasicFragment onInflate");
	     super.onInflate(activity, attrs, savedInstanceState);
	 }


	 
	public void viewPressed(View view) {
		setViewBackground(view, R.drawable.button_card_other, R.drawable.button_card_other_active);		
	}
	 
	 
	/**
	 * Delegates to MainActivity.setViewBackgroundDelayed; card buttons pass button_card_other as
	 * the resource and button_card_other_active as the temporary one.
	 */
	public void setViewBackground(View view, int resourceId, int tempResourceId) {
		if(getMainActivity() != null) {
			getMainActivity().setViewBackgroundDelayed(view, resourceId, tempResourceId);
		}
	}
	 
	 
	public void onViewCreated(View view, Bundle savedInstanceState) {
	     Log.d(AppConfig.logTag, "TNBasicFragment onViewCreated");
	     super.onViewCreated(view, savedInstanceState);
	 }

	 
	/**
	 * Delegates to MainActivity.setTextColorDelayed and is skipped when no MainActivity has been
	 * set.
	 */
	public void setTextColor2(TextView tv, int targetColor, int currentColor) {
		if(getMainActivity() != null) {
			getMainActivity().setTextColorDelayed(tv, targetColor, currentColor);
		}
	} 
	
	 
	/**
	 * Light blue is passed as the target colour and dark blue as the current one.
	 */
	public void applyDefaultColors(TextView tv) {
		setTextColor2(tv, COLOR_LIGHT_BLUE.getColor(), COLOR_DARK_BLUE.getColor());
	}  
	 

	
	public void setMainActivity(MainActivity activity) {
		this.mainActivity = activity;
	}
	 
	 
	 
	public void setDispatcher(ImageLoader dispatcher) {
		this.dispatcher = dispatcher;
	}
	 
	 
	public void onHiddenChanged(boolean hidden) {
	     Log.d(AppConfig.logTag, "TNBasicFragment onHiddenChanged, hidden: " + hidden);
	     super.onHiddenChanged(hidden);
	 }
	 
	 
	 

	protected void applyTouchColors(TextView tv) {
		setTouchColors(tv, COLOR_LIGHT_BLUE.getColor(), COLOR_DARK_BLUE.getColor());
	}  
	
	
	/**
	 * The listener receives untouchColor in its touchColor slot. Through applyTouchColors the text
	 * is therefore dark blue while pressed and light blue once released or dragged outside.
	 */
	protected void setTouchColors(TextView tv, int touchColor, int untouchColor) {
		tv.setOnTouchListener(new FragmentTouchListener(this, untouchColor, touchColor));
	}
	 
	 
	 
	 public void onCreate(Bundle savedInstanceState) {
	     Log.d(AppConfig.logTag, "TNBasicFragment onCreate");
	     super.onCreate(savedInstanceState);	    	       
	     
	     // A loader injected through setDispatcher before onCreate is kept; otherwise the fragment
	     // gets its own ImageLoader with a fresh ImageHandler.
	     if(this.dispatcher == null) { 
		     ImageHandler eventHandler = new ImageHandler();  
		     setDispatcher(new ImageLoader(eventHandler));
	     }
	     
	     setCreated(true);
	     AppUtils.checkAppUpdate(mainActivity, false);
	 }
	 
	 
	 
	 public void onActivityCreated(Bundle savedInstanceState) {
	     Log.d(AppConfig.logTag, "TNBasicFragment onActivityCreated");
	     super.onActivityCreated(savedInstanceState);
	 }
	 
	 
	 public void setCreated(boolean created) {
		 this.created = created;
	 }
	 
	 
	 public void onStart() {
	     Log.d(AppConfig.logTag, "TNBasicFragment onStart");
	     super.onStart();
	 }
	 
	 
	 public void onResume() {
	     Log.d(AppConfig.logTag, "TNBasicFragment onResume");
	     super.onResume();
	     
	     
	     
	     // Fetcher wiring happens only for a logged-in member. The fetcher is started if it is not
	     // running, then a new DisplayCallback for this fragment is registered under the status
	     // this fragment sets.
	     if(app.getMember() != null) {
		     if(!app.isMsgFetcherRunning()) {
		    	 app.startMsgFetcher();
		     }
		     
		     DisplayCallback cb = new DisplayCallback(this);
		     
		     
		     // SessionListFragment uses ON_MSG_FRAGMENT and leaves the tab icon alone. Other
		     // fragments use DISPLAY_ON_DOCK and reset the message tab icon when
		     // isCurrentCityLoaded is true or highlight it when false, which requires the host
		     // activity to be a MainActivity.
		     if(this instanceof SessionListFragment) {
		    	 
		    	 app.getMsgFetcher().setStatus(RefreshInterval.ON_MSG_FRAGMENT);	
		    	 app.getMsgFetcher().addListener(RefreshInterval.ON_MSG_FRAGMENT, cb);
		    	
		     } else {
		    	 app.getMsgFetcher().setStatus(RefreshInterval.DISPLAY_ON_DOCK);
		    	 app.getMsgFetcher().addListener(RefreshInterval.DISPLAY_ON_DOCK, cb);	
		    	 
		    	 if(isCurrentCityLoaded()) {
		    		 ((MainActivity)getActivity()).resetMsgTabIcon();
		    	 } else {
		    		 ((MainActivity)getActivity()).highlightMsgTabIcon();
		    	 }
		     } 
	     }
	 }
	 
	 
	 public void onSaveInstanceState(Bundle state) {
	    
	 }
	 
	 
	 public void onPause() {
	     Log.d(AppConfig.logTag, "TNBasicFragment onPause");	       
	     super.onPause();
	     
        	
	     // Resets the status set in onResume once the fragment is paused; the null check covers an
	     // app that has no fetcher.
	     if(app.getMsgFetcher() != null) {
		     app.getMsgFetcher().setStatus(RefreshInterval.NOT_DEFINED);
	     }
	 }
	 
	 
	 public void onStop() {
	     Log.d(AppConfig.logTag, "TNBasicFragment onStop");
	     super.onStop();
	 }
	 
	 
	 public void onDestroyView() {
	     Log.d(AppConfig.logTag, "TNBasicFragment onDestroyView");
	     super.onDestroyView();
	 }


	 public void onDestroy() {	    	    
	     Log.d(AppConfig.logTag, "TNBasicFragment onDestroy");
	     
	     // Bitmaps are released before the superclass tears the fragment down.
	     getDispatcher().releaseBitmaps();
		 
	     super.onDestroy();
	 }
	 
	 
	 public void onDetach() {
	     Log.d(AppConfig.logTag, "TNBasicFragment onDetach");
	     super.onDetach();
	     
		 // created turns false only after the fragment has been detached.
		 setCreated(false);
	     
	 }

	 
	 
	public ImageLoader getDispatcher() {
		return this.dispatcher;
	}
}
