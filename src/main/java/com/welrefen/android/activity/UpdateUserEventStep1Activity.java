/*
 * First step of creating or editing a city event, working on a draft `Event` kept on the
 * application object. The app's event action picks the mode: 0 creates a new event or resumes an
 * unsaved draft (id ≤ 0), and any other value edits a saved event (id > 0); if edit mode has no
 * saved event, a toast is shown and the screen closes. The name, description and category fields
 * are prefilled from the draft. A category picked on another screen comes back through
 * `onActivityResult` with request code 3010, and the title bar's listener takes the agreement
 * checkbox to move on to the next step.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.model.Event;
import com.welrefen.android.model.EventCategory;
import com.welrefen.android.model.TrackingAction;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.widget.ShareActivity;

public class UpdateUserEventStep1Activity extends ShareActivity {
	
	/**
	 * The same object as `app.getEvent()`, so changes made to it here are seen wherever the app's
	 * event is read.
	 */
	Event eventDraft;
	TextView titleView;
	EditText nameInput;
	EditText descInput;
	View categoryRow;
	
	/**
	 * Stays null until the draft has a category or the user picks one.
	 */
	EventCategory category = null;
	private TextView categoryView;
	
	@Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful result for request 3010 is handled; `valueOf` throws for a missing name or
    // one that matches no `EventCategory` constant.
    if (resultCode == Activity.RESULT_OK && requestCode == 3010) {
      String catagoryName = data.getStringExtra("catagory");
      EventCategory selected = EventCategory.valueOf(catagoryName);
      categoryView.setText(selected.getLabel());
      category = selected;
    }
  }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_event_step1);
        
        ErrorLogger.recordEvent(TrackingAction.CREATE_EVENT);
        
        // action 0: create a new event, otherwise edit the existing draft
        if (app.getEventAction() == 0) {
        	// An unsaved draft (id 0 or below) is resumed; otherwise a new Event replaces the
        	// app's event.
        	if (app.getEvent() != null && app.getEvent().getId() <= 0) {
        		eventDraft = app.getEvent();
        	} else {
        		eventDraft = new Event();
            	app.setEvent(eventDraft);
        	}
        	// The city always comes from the app's current city, overwriting the city on the draft.
        	eventDraft.setCityId(app.getCurrentCity().getCityId());
        } else {
        	// Edit mode needs a saved event with an id above 0; without one it shows a toast,
        	// finishes and returns before any view setup.
        	if (app.getEvent() != null && app.getEvent().getId() > 0) {
        		eventDraft = app.getEvent();
        	} else {
        		AppUtils.showToast("数据错误，无法编辑活动...");
        		finishActivity();
        		return;
        	}
        }
        
        titleView = (TextView) findViewById(R.id.bar_main_title);
        applyTouchColors(titleView);
        
        CheckBox policyAgree = (CheckBox) findViewById(R.id.policy_agree);
        TextView userAgreement = (TextView) findViewById(R.id.agreement_link);
        userAgreement.setOnClickListener(new UserAgreementClickListener2(this));
        
        // The next-step listener receives the agreement checkbox.
        titleView.setOnClickListener(new EventNextStepListener(this, policyAgree));
        ((TextView)findViewById(R.id.step_hint)).setText("正在" + (app.getEventAction() == 0 ? "创建" : "编辑") +
        		"一个在【" + AppUtils.findCityById(eventDraft.getCityId()).getName() + "】的同城活动");
        
        nameInput = (EditText) findViewById(R.id.event_name);
		// The name field gets TYPE_NULL and a touch listener, while the description keeps its
		// default input type.
		nameInput.setInputType(InputType.TYPE_NULL);
		nameInput.setOnTouchListener(new EventInputTouchListener(this));
		// Text is filled in only when the draft value is non-empty, so the fields are otherwise
		// left as the layout defines them.
		if (!TextWidthUtils.isEmptyOrNull(eventDraft.getTitle())) {
			nameInput.setText(eventDraft.getTitle());
		}
		
		descInput = (EditText) findViewById(R.id.event_desc);
		if (!TextWidthUtils.isEmptyOrNull(eventDraft.getDetail())) {
			descInput.setText(eventDraft.getDetail());
		}
        
        categoryView = (TextView) findViewById(R.id.catagory_name);
        // Seeds both the label and the `category` field from the draft's category.
        if (eventDraft.getCategory() != null) {
        	category = eventDraft.getCategory();
        	categoryView.setText(category.getLabel());
        }
        
        categoryRow = findViewById(R.id.event_name_row2);
        categoryRow.setOnClickListener(new CategoryPickClickListener2(this));
    }
}
