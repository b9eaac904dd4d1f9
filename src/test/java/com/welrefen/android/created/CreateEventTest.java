/*
 * Drives the whole event-creation wizard as a user would, starting from the home screen's create
 * button, then checks both the screen it lands on and what the stub server stored. Step 1 takes
 * the name, description, category and policy box; step 2 the times, venue and phone. Step 3 takes
 * the payment account, a nine-point gesture and one ticket type; step 4 a cover picture picked
 * from the gallery and cropped. The helpers come from CreatedTest, which puts the phone on vibrate
 * before each test.
 */
package com.welrefen.android.created;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.CatagoryPickerActivity;
import com.welrefen.android.activity.CreateTFActivity;
import com.welrefen.android.activity.CropImgActivity;
import com.welrefen.android.activity.EventDetailActivity;
import com.welrefen.android.activity.InputNinePointActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.ObtainPhotoActivity;
import com.welrefen.android.activity.UpdateUserEventStep1Activity;
import com.welrefen.android.activity.UpdateUserEventStep2Activity;
import com.welrefen.android.activity.UpdateUserEventStep3Activity;
import com.welrefen.android.activity.UpdateUserEventStep4Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.concurrent.Callable;

import server.StubServer;

/** The home screen's create button leads through the four steps; the new event opens with its share panel. */
@RunWith(RobolectricTestRunner.class)
public class CreateEventTest extends CreatedTest {

	@Test
	public void wizardCreatesTheEvent() throws Exception {
		login(PHONE, PASSWORD);
		MainActivity main = launch();
		// editView on the home screen opens step 1 for a new event.
		click(main, R.id.editView);
		UpdateUserEventStep1Activity step1 = next(main, UpdateUserEventStep1Activity.class);
		type(step1, R.id.event_name, "江边夜跑");
		type(step1, R.id.event_desc, "沿着江边跑五公里，跑完一起吃宵夜。");
		click(step1, R.id.event_name_row2);
		CatagoryPickerActivity categories = next(step1, CatagoryPickerActivity.class);
		// option7 ends up as category 7 in the server record checked at the end; the picker writes
		// the name back with a trailing space.
		click(categories, R.id.option7);
		back(step1, categories);
		assertEquals("运动 ", ((TextView) step1.findViewById(R.id.catagory_name)).getText().toString());
		// Ticking the policy box and then tapping bar_main_title moves the wizard on to step 2.
		click(step1, R.id.policy_agree);
		click(step1, R.id.bar_main_title);

		UpdateUserEventStep2Activity step2 = next(step1, UpdateUserEventStep2Activity.class);
		// The start is two days ahead at 19:30 and the end three hours later at 22:30, so both lie
		// in the future whatever day the test runs.
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_MONTH, 2);
		start.set(Calendar.HOUR_OF_DAY, 19);
		start.set(Calendar.MINUTE, 30);
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.HOUR_OF_DAY, 3);
		pickTime(step2, R.id.layout_update_user_event_step2_start_row, start);
		pickTime(step2, R.id.layout_update_user_event_step2_end_row, end);
		type(step2, R.id.layout_update_user_event_step2_name_input, "江滨公园");
		type(step2, R.id.layout_update_user_event_step2_address_input, "江滨路1号，地铁江滨站B口");
		type(step2, R.id.layout_update_user_event_step2_phone_input, "13800000001");
		click(step2, R.id.layout_nave_bar_done);

		UpdateUserEventStep3Activity step3 = next(step2, UpdateUserEventStep3Activity.class);
		// Step 3's time_input field takes the payment account text; EditEventTest finds the same
		// field prefilled with the account.
		type(step3, R.id.layout_update_user_event_step3_time_input, "支付宝 run@example.com");
		click(step3, R.id.layout_update_user_event_step3_add_ticket_row);
		InputNinePointActivity gesture = next(step3, InputNinePointActivity.class);
		// The points of the 3×3 grid are numbered row by row, so 1,5,9,6,3 runs down the diagonal,
		// then up the right column; step 3 shows them back comma-separated.
		drawPattern(gesture, 1, 5, 9, 6, 3);
		back(step3, gesture);
		assertEquals("1,5,9,6,3", ((TextView) step3.findViewById(R.id.layout_update_user_event_step3_code_text)).getText().toString());
		click(step3, R.id.layout_update_user_event_step3_save_button);
		CreateTFActivity ticket = next(step3, CreateTFActivity.class);
		// Price 25 and amount 30; the server record later holds amount 30 for this ticket type.
		fillTicket(ticket, "早鸟票", "25", "30", "含宵夜");
		back(step3, ticket);
		click(step3, R.id.layout_nave_bar_done);

		final UpdateUserEventStep4Activity step4 = next(step3, UpdateUserEventStep4Activity.class);
		click(step4, R.id.layout_update_user_event_step4_image);
		final ObtainPhotoActivity photo = next(step4, ObtainPhotoActivity.class);
		click(photo, R.id.select_address_button);
		// The photo screen hands picking to the gallery through ACTION_PICK; the test answers that
		// intent itself with the file Uri galleryPicture writes.
		Intent gallery = shadowOf(photo).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		shadowOf(photo).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(galleryPicture()));
		CropImgActivity crop = next(photo, CropImgActivity.class);
		click(crop, R.id.tv_confirm);
		back(photo, crop);
		// The photo screen finishing is the test's sign that the cover upload is done.
		waitFor("the cover upload", new Callable<Boolean>() {
			public Boolean call() {
				return photo.isFinishing();
			}
		});
		back(step4, photo);
		click(step4, R.id.layout_update_user_event_step4_upload_button);
		// The upload runs asynchronously and other screens may start first, so awaitNext skips
		// them until the detail screen starts.
		EventDetailActivity detail = awaitNext(step4, EventDetailActivity.class);
		assertEquals("江边夜跑", ((TextView) detail.findViewById(R.id.eventName)).getText().toString());
		// A newly created event opens with its share panel visible.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutShare).getVisibility());
		// Both step 1 and step 4 finish, so none of the wizard stays on the back stack.
		assertTrue(step1.isFinishing() && step4.isFinishing());

		// The member had no events before, so the new one is the only entry.
		JSONArray mine = StubServer.state().memberEvents(app().getMember().getMemberId());
		assertEquals(1, mine.length());
		JSONObject created = mine.getJSONObject(0);
		assertEquals("江边夜跑", created.getString("title"));
		assertEquals(7, created.getInt("category"));
		assertEquals("1,5,9,6,3", created.getString("ninePointCode"));
		assertEquals("早鸟票", created.getJSONArray("tickets").getJSONObject(0).getString("name"));
		assertEquals(30, created.getJSONArray("tickets").getJSONObject(0).getInt("amount"));
		// The cover URL points at the stub's open.service.example host, so the cropped picture was
		// uploaded rather than left as a local file.
		assertTrue(created.getString("coverPicUrl").startsWith("http://open.service.example"));
		// inFeed posts the city's event query with a page size of 100 and looks for the new id
		// among the rows.
		assertTrue(inFeed(app().getCurrentCity().getCityId(), created.getInt("id")));
	}
}
