/*
 * Shows member contacts that arrive as a JSON array string in the "list" extra, and switches
 * between an empty hint and the list. A child screen's result with request code 3008 adds a new
 * contact, and one with code 3009 replaces the contact that has the same contact id. After an add,
 * leaving the screen returns RESULT_OK so the caller knows the list changed. Otherwise the default
 * finish runs.
 */
package com.welrefen.android.activity;

import static com.welrefen.android.common.AppConfig.logTag;
import static com.welrefen.android.common.ErrorLogger.logError;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.R;
import com.welrefen.android.adapter.AddressAdapter;
import com.welrefen.android.model.MemberContact;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.widget.ShareActivity;

public class AddressItemListActivity extends ShareActivity {
	ListView listView;
	AddressAdapter adapter;
	TextView emptyView;
	TextView addButton;
	/**
	 * Set only when a new contact arrives under code 3008. An update alone leaves it false, so
	 * finishActivity then takes the default path.
	 */
	boolean itemAdded = false;
	
	/**
	 * After an add, the caller receives RESULT_OK with an empty intent; the contacts themselves
	 * are not sent back.
	 */
	@Override
    public void finishActivity(){
    	if(itemAdded){
    		Intent data = new Intent();
            setResult(RESULT_OK, data);
            AppUtils.finishWithTransition(this);
    	}
    	else{
    		super.finishActivity();
    	}
    }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // A cancelled child screen changes nothing.
      if (resultCode != RESULT_OK)	return;

      // The new contact comes as a JSON string in the "item" extra. The list is made visible
      // before parsing, so a malformed item still hides the empty hint. A JSON error is ignored
      // and leaves the adapter unchanged.
      if (requestCode == 3008) { 
      	// new item added
      	String itemStr = data.getStringExtra("item");
      	try{
      		emptyView.setVisibility(View.GONE);
      		listView.setVisibility(View.VISIBLE);
      		
      		JSONObject itemObj = new JSONObject(itemStr);
      		MemberContact item = MemberContact.fromJson(itemObj);
      		adapter.add(item);
      		adapter.notifyDataSetChanged();
      		itemAdded = true;
    	}
        catch(JSONException e) { }
      }
      else if(requestCode == 3009){
      	// item updated
      	String itemStr = data.getStringExtra("item");
      	try{
      		JSONObject itemObj = new JSONObject(itemStr);
      		MemberContact item = MemberContact.fromJson(itemObj);
      		
      		// With an empty adapter nothing happens. Otherwise the list is rebuilt in its original
      		// order, and each entry whose contact id matches the updated one is replaced. When
      		// nothing matches, the rebuilt list has the same entries as before.
      		if(adapter.getCount() > 0){
        		emptyView.setVisibility(View.GONE);
          		listView.setVisibility(View.VISIBLE);
          		
          		List<MemberContact> newList = new ArrayList<MemberContact>();
          		for(int i = 0; i < adapter.getCount(); i++){
          			MemberContact item2 = (MemberContact)adapter.getItem(i);
          			if(item2.getContactsId() == item.getContactsId()){
          				// set updated item
          				newList.add(item);
          			}
          			else{
          				// copy original item
          				newList.add(item2);
          			}
          		}
          		
          		// Clearing and re-adding replaces every entry before a single notify.
          		adapter.clear();
          		adapter.addAll(newList);
          		adapter.notifyDataSetChanged();
        	}
        }
        catch(JSONException e) { }
      }
  }

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.activity_address_items);
		  
		listView = (ListView)findViewById(R.id.listView);
		adapter = new AddressAdapter(this, false);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setOnItemClickListener(new AddressItemClickListener(this));
		listView.setOnItemLongClickListener(new AddressItemLongClickListener(this));
		emptyView = (TextView)findViewById(R.id.empty_view);
		addButton = (TextView) findViewById(R.id.add_button);
		applyTouchColors(addButton);

		// A "list" extra that is not valid JSON lands in the catch below, which logs and closes
		// the screen.
		String list = getIntent().getStringExtra("list");
		try{
			JSONArray listArray = new JSONArray(list);
			if (listArray.length() == 0) {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
			else {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				for(int i = 0; i < listArray.length(); i++){
					JSONObject item = listArray.getJSONObject(i);
					MemberContact item2 = MemberContact.fromJson(item);
					adapter.add(item2);
				}
				adapter.notifyDataSetChanged();
			}
		}catch(JSONException e){
			logError(logTag, "JSONException when generating address item list, msg: " + e.getMessage());
			// itemAdded is still false here, so the override takes the default finish.
			finishActivity();
		}
		
		// Still reached after a parse failure, because the catch does not return.
		addButton.setOnClickListener(new AddAddressClickListener(this));
	}
}
