/*
 * Blocks member 10002 from their profile screen and follows the block to the server and to the
 * blocked list in settings. The block button's label changes once the server answers. The test
 * waits for that change before it reads the server's blacklist and before it opens settings, whose
 * list fills asynchronously.
 */
package com.welrefen.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.BlockedListActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.OthersDetailActivity;
import com.welrefen.android.common.AppUtils;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Block a member from their profile; the settings' blocked list then shows them. */
@RunWith(RobolectricTestRunner.class)
public class BlockTest extends ProfileBase {

	@Test
	public void blockFromProfileThenListed() throws Exception {
		MainActivity main = profileTab();
		AppUtils.openMemberDetail(main, 10002);
		final OthersDetailActivity other = waitForNext(main, OthersDetailActivity.class);
		assertEquals("屏蔽", text(other, R.id.detail_block));
		// The action button is enabled before blocking and disabled after, so its state shows that
		// the block took effect on screen.
		assertTrue(other.findViewById(R.id.detail_action).isEnabled());

		click(other, R.id.detail_block);
		waitFor("the block", new Callable<Boolean>() {
			public Boolean call() {
				return "解除屏蔽".equals(text(other, R.id.detail_block));
			}
		});
		assertFalse(other.findViewById(R.id.detail_action).isEnabled());
		// The server keeps blocked ids in the member's blacklist array, and member 10002 must be
		// its first entry.
		assertEquals(10002, StubServer.state().member(10001).getJSONArray("blacklist").getInt(0));

		com.welrefen.android.activity.SettingActivity settings = settings(main);
		click(settings, R.id.setting_blacklist);
		BlockedListActivity list = next(settings, BlockedListActivity.class);
		final ViewGroup rows = (ViewGroup) list.findViewById(R.id.list_container);
		// Rows are added to a plain container once the list reply arrives, so the wait is on the
		// container's child count.
		waitFor("the blocked list", new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() > 0;
			}
		});
		assertEquals(1, rows.getChildCount());
		assertEquals("阿兰", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
	}
}
