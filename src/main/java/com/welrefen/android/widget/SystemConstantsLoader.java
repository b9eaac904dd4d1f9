/*
 * API task that fetches the system constants and stores them on the app. When the server reports a
 * newer city data version with a URL, it starts a CityDataDownloadTask that writes cities.json to
 * the app cache directory. onFinished clears ShareActivity.constantsLoading so a later activity
 * may load again.
 */
package com.welrefen.android.widget;

import android.app.Activity;
import android.util.Log;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONException;
import org.json.JSONObject;

class SystemConstantsLoader extends ApiTask {      
	
   final ShareActivity shareActivity;    

   SystemConstantsLoader(ShareActivity shareActivity, Activity activity, ApiEndpoint endpoint, JSONObject payload, String title, boolean poll) {
      super(activity, endpoint, payload, title, poll);
      
      this.shareActivity = shareActivity;
   }
   

   @Override
   protected void onSuccess(ApiEndpoint endpoint, JSONObject params, JSONObject response) {
      try {
    	  // A response without a result object throws, is logged, and leaves the constants
    	  // unmarked.
    	  JSONObject result = response.getJSONObject("result");
    	  ShareActivity.app.setSysConstants(result);
          // The constants are stored before the loaded flag is set, so a reader that sees the flag
          // also finds them.
          ShareActivity.app.setSystemConstantsLoaded(true);
          
          Log.i(AppConfig.logTag, "Got system constants!");
          
          // A missing cityVersion reads as 0. With a stored version of 3, a remote 5 starts a
          // download, while a remote 3 or less does nothing.
          int dataVersion = result.optInt("cityVersion", 0);
          int storedVersion = ShareActivity.app.getCityDataVersion();
          
          if(storedVersion < dataVersion) {
        	  // A missing cityUrl skips the download even when the version is newer.
        	  String url = result.optString("cityUrl", null);
        	  
        	  if(url != null) { 
                  Log.d(AppConfig.logTag, "Found newer city data version, try to download it from url: " + url);
        		  
        		  CityDataDownloadTask task = new CityDataDownloadTask(shareActivity, url, 
                		  ShareActivity.app.getCacheDir(), "cities.json");
        		  
        		  task.execute(new Void[0]);
        	  }
          }        
      } catch(JSONException e) {  
         ErrorLogger.logError(AppConfig.logTag, "JSONException when trying to get system constants, msg: " + e.getMessage());
      }
   }
  

   @Override
   protected void onFinished(ApiEndpoint endpoint, JSONObject payload, JSONObject response) {
       // Clearing the flag lets loadSystemConstants start another loader if the constants are
       // still not marked loaded.
       ShareActivity.constantsLoading = false;
   }
}
