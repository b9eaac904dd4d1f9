/*
 * Edits the member's own profile form and checks the saved values on the stub server and on a
 * freshly opened screen. The row and value helpers find rows by their label text, so the test does
 * not depend on row order. The picker is opened for a result, the form is restarted and then given
 * the result, and the test waits for saving before it reads the server.
 */
package com.welrefen.android.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.EmotionPickerActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.MyDetailActivity;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Edit a text field and a picker on MyDetailActivity, save, and find the values again on reopening. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends ProfileBase {

	/** The row of the form whose label reads `label`. */
	static View row(MyDetailActivity detail, String label) {
		ViewGroup form = detail.container;
		for (int i = 0; i < form.getChildCount(); i++) {
			TextView text = (TextView) form.getChildAt(i).findViewById(R.id.label);
			if (text != null && label.equals(text.getText().toString())) {
				return form.getChildAt(i);
			}
		}
		// A missing label fails the test at once with its name instead of returning null.
		throw new AssertionError("no row " + label);
	}

	static String value(MyDetailActivity detail, String label) {
		View row = row(detail, label);
		View value = row.findViewById(R.id.edit_value);
		// A row with an edit_value view is read from it, and any other row falls back to its value
		// view.
		return ((TextView) (value != null ? value : row.findViewById(R.id.value))).getText().toString();
	}

	@Test
	public void editSaveAndReopen() throws Exception {
		MainActivity main = profileTab();
		final MyDetailActivity detail = myDetail(main);
		assertEquals("工程师", value(detail, "职业"));
		assertEquals("广州", value(detail, "常出没地"));

		((TextView) row(detail, "职业").findViewById(R.id.edit_value)).setText("教师");
		((TextView) row(detail, "家乡").findViewById(R.id.edit_value)).setText("岳阳");
		row(detail, "情感状态").performClick();
		EmotionPickerActivity picker = forResult(detail, EmotionPickerActivity.class);
		// The fourth picker option is the one the form then shows, and the server stores it as
		// emotion 3.
		click(picker, R.id.feelingStatusText4);
		// back from the picker the form starts again and keeps what was typed
		restart(detail);
		giveResult(detail, picker);
		assertEquals("已婚", value(detail, "情感状态"));

		click(detail, R.id.save_button);
		waitFor("the save", new Callable<Boolean>() {
			public Boolean call() {
				return detail.isFinishing();
			}
		});
		// The member is looked up by the login phone. The place row was never touched and must
		// keep its value through the save.
		JSONObject member = StubServer.state().member(StubServer.state().memberIdByPhone(PHONE));
		assertEquals("教师", member.getString("job"));
		assertEquals("岳阳", member.getString("hometown"));
		assertEquals(3, member.getInt("emotion"));
		assertEquals("广州", member.getString("place"));

		// reopening shows the saved values, also after the remote profile arrives
		MyDetailActivity again = myDetail(main);
		assertEquals("教师", value(again, "职业"));
		assertEquals("岳阳", value(again, "家乡"));
		assertEquals("已婚", value(again, "情感状态"));
	}
}
