/*
 * Opens member 10002's profile through AppUtils and reads its rows by label. The row helper looks
 * for an item_info_label first and then for a plain label, and value reads item_info_text or value
 * to match, so both kinds of row are found by the text the user sees. Clicking the events row
 * starts the liked-events screen, which is checked with MemberEventsTest's wait.
 */
package com.welrefen.android.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.MemberEventsActivity;
import com.welrefen.android.activity.OthersDetailActivity;
import com.welrefen.android.common.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Another member's profile shows their header and rows; the events row opens their liked events. */
@RunWith(RobolectricTestRunner.class)
public class OthersDetailTest extends ProfileBase {

	/** The row whose label reads `label` (info rows are FormActivity's link rows, action rows item_info). */
	static View row(OthersDetailActivity detail, String label) {
		ViewGroup form = detail.container;
		for (int i = 0; i < form.getChildCount(); i++) {
			TextView text = (TextView) form.getChildAt(i).findViewById(R.id.item_info_label);
			if (text == null) {
				text = (TextView) form.getChildAt(i).findViewById(R.id.label);
			}
			if (text != null && label.equals(text.getText().toString())) {
				return form.getChildAt(i);
			}
		}
		// An unknown label fails with its name instead of returning null.
		throw new AssertionError("no row " + label);
	}

	static String value(OthersDetailActivity detail, String label) {
		View row = row(detail, label);
		View text = row.findViewById(R.id.item_info_text);
		return ((TextView) (text != null ? text : row.findViewById(R.id.value))).getText().toString();
	}

	@Test
	public void headerRowsAndTheirEvents() {
		MainActivity main = profileTab();
		AppUtils.openMemberDetail(main, 10002);
		OthersDetailActivity other = waitForNext(main, OthersDetailActivity.class);
		assertEquals("阿兰", text(other, R.id.header_title));
		assertEquals("女", value(other, "性别"));
		assertEquals("1993-11-02", value(other, "生日"));
		assertEquals("设计师", value(other, "职业"));
		// Counter rows join two counts in one sentence, so a change to either count or to the
		// wording of either part fails here.
		assertEquals("发表过 2 条，还没发表过评论", value(other, "话题"));
		assertEquals("想去的 1 个，还没购买过门票", value(other, "活动"));
		assertEquals(View.VISIBLE, other.findViewById(R.id.detail_block).getVisibility());

		row(other, "活动").performClick();
		// idleFor(0) runs the click's posted work so the started activity is recorded.
		idleFor(0);
		MemberEventsActivity events = next(other, MemberEventsActivity.class);
		MemberEventsTest.waitForList(events, 1);
	}
}
