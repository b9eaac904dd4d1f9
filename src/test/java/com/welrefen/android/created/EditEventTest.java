/*
 * Checks that editing an event re-runs the wizard with the saved values and sends only when
 * something changed. A free event is created straight through the API. `edit` walks from the
 * event's detail screen through management into step 1. `submit` accepts steps 1 to 3 as prefilled
 * and presses upload on step 4. The first pass changes nothing and must end without a new detail
 * screen; the second renames the event and must reach both the detail screen and the server.
 */
package com.welrefen.android.created;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.EventManagementActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.UpdateUserEventStep1Activity;
import com.welrefen.android.activity.UpdateUserEventStep2Activity;
import com.welrefen.android.activity.UpdateUserEventStep3Activity;
import com.welrefen.android.activity.UpdateUserEventStep4Activity;
import com.welrefen.android.common.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The management screen's edit button re-runs the wizard prefilled; only a changed event is sent (a free one here). */
@RunWith(RobolectricTestRunner.class)
public class EditEventTest extends CreatedTest {

	/**
	 * The cast fails for any id that isn't a TextView.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** From the event's detail through management's edit button to step 1, which shows the event. */
	static UpdateUserEventStep1Activity edit(MainActivity main, int id) {
		// The detail is opened directly, and awaitNext skips any other screens the main screen
		// started before it.
		AppUtils.openEventDetailDirect(id, main);
		EventDetailActivity detail = awaitNext(main, EventDetailActivity.class);
		// extra on the detail screen leads to management, where saveButton carries the edit label,
		// as ManageEventTest checks.
		click(detail, R.id.extra);
		EventManagementActivity manage = awaitNext(detail, EventManagementActivity.class);
		click(manage, R.id.saveButton);
		UpdateUserEventStep1Activity step1 = next(manage, UpdateUserEventStep1Activity.class);
		// Handing the management screen's result back finishes the detail screen, so each edit
		// opens a fresh detail.
		back(detail, manage);
		assertTrue(detail.isFinishing());
		return step1;
	}

	/** Steps 1 to 3 as they were prefilled, then step 4's submit. */
	static UpdateUserEventStep4Activity submit(UpdateUserEventStep1Activity step1) {
		click(step1, R.id.policy_agree);
		click(step1, R.id.bar_main_title);
		UpdateUserEventStep2Activity step2 = next(step1, UpdateUserEventStep2Activity.class);
		assertEquals("江滨公园", text(step2, R.id.layout_update_user_event_step2_name_input));
		click(step2, R.id.layout_nave_bar_done);
		UpdateUserEventStep3Activity step3 = next(step2, UpdateUserEventStep3Activity.class);
		assertEquals("支付宝 a@example.com", text(step3, R.id.layout_update_user_event_step3_time_input));
		click(step3, R.id.layout_nave_bar_done);
		UpdateUserEventStep4Activity step4 = next(step3, UpdateUserEventStep4Activity.class);
		click(step4, R.id.layout_update_user_event_step4_upload_button);
		return step4;
	}

	@Test
	public void onlyAChangeIsSent() throws Exception {
		login(PHONE, PASSWORD);
		MainActivity main = launch();
		// false makes the event free, with no tickets and an empty gesture code, so step 3 needs
		// nothing filled in.
		int id = createdEvent("江边野餐", app().getToken(), false);

		UpdateUserEventStep1Activity step1 = edit(main, id);
		// The hint names the city and says the event is being edited; ManageRulesTest checks the
		// wording for creating.
		assertEquals("正在编辑一个在【广州】的同城活动", text(step1, R.id.step_hint));
		assertEquals("江边野餐", text(step1, R.id.event_name));
		// Category 4 from createdEvent shows as 聚会.
		assertEquals("聚会", text(step1, R.id.catagory_name));
		UpdateUserEventStep4Activity step4 = submit(step1);
		// With nothing changed, the app shows a toast instead of an updated event.
		assertEquals("没有进行任何修改", toast());
		assertTrue(step1.isFinishing() && step4.isFinishing());
		// Draining the started activities proves that step 4 opened no detail screen on the
		// unchanged pass.
		for (android.content.Intent i; (i = shadowOf(step4).getNextStartedActivity()) != null; ) {
			assertFalse(i.getComponent().getClassName().endsWith("EventDetailActivity"));
		}

		step1 = edit(main, id);
		// Only the name changes; submit accepts the rest as prefilled.
		type(step1, R.id.event_name, "江边野餐（改期）");
		step4 = submit(step1);
		EventDetailActivity detail = awaitNext(step4, EventDetailActivity.class);
		assertEquals("江边野餐（改期）", text(detail, R.id.eventName));
		assertEquals("活动修改成功！", toast());
		assertTrue(step1.isFinishing());
		// The member's single event on the server now carries the new title.
		assertEquals("江边野餐（改期）", StubServer.state().memberEvents(app().getMember().getMemberId()).getJSONObject(0).getString("title"));
	}
}
