/*
 * Drives the address list end to end against the stub server and checks both the list adapter and
 * the addresses the server holds for member 10001 after each step. The add and edit screens are
 * opened for a result. Each is filled and its head action pressed, then the test waits for it to
 * finish, and giveResult hands the result back to the list, which only then shows the change. The
 * counts depend on step order: one address at the start, two after adding, still two after
 * editing, one after deleting.
 */
package com.welrefen.android.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;

import com.welrefen.android.R;
import com.welrefen.android.activity.AddressItemListActivity;
import com.welrefen.android.activity.EditAddressItemActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.model.MemberContact;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The address list from the profile tab; an address without a name is refused, a full one added, one edited, then one deleted by a long-press. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends ProfileBase {

	@Test
	public void refuseAddAndDelete() throws Exception {
		MainActivity main = profileTab();
		click(main, R.id.address_row);
		final AddressItemListActivity list = waitForNext(main, AddressItemListActivity.class);
		final ListView items = (ListView) list.findViewById(R.id.listView);
		// The stub server starts member 10001 with exactly one address, and every later count
		// builds on it.
		assertEquals(1, items.getAdapter().getCount());

		click(list, R.id.add_button);
		final EditAddressItemActivity edit = forResult(list, EditAddressItemActivity.class);
		type(edit, R.id.phoneEdit, "13700000000");
		type(edit, R.id.regionEdit, "广州市越秀区中山路1号");
		click(edit, R.id.headActionText);
		// The missing name is caught on the device, so the toast appears and the server still
		// holds one address.
		assertEquals("请填写收件人姓名", ShadowToast.getTextOfLatestToast());
		assertEquals(1, StubServer.state().addresses(10001).length());

		type(edit, R.id.nameEdit, "小红");
		edit.findViewById(R.id.headActionText).performClick();
		// Saving is asynchronous and the screen finishes only after the reply, so the counts below
		// are read after this wait.
		waitFor("the new address", new Callable<Boolean>() {
			public Boolean call() {
				return edit.isFinishing();
			}
		});
		giveResult(list, edit);
		assertEquals(2, items.getAdapter().getCount());
		assertEquals(2, StubServer.state().addresses(10001).length());
		// The new address is appended after the existing one, at index 1.
		assertEquals("小红", StubServer.state().addresses(10001).getJSONObject(1).getString("name"));

		// editing the first address: unchanged is refused, a new phone is sent
		shadowOf(items).populateItems();
		items.performItemClick(items.getChildAt(0), 0, 0);
		final EditAddressItemActivity change = forResult(list, EditAddressItemActivity.class);
		click(change, R.id.headActionText);
		assertEquals("未作任何改变...", ShadowToast.getTextOfLatestToast());
		type(change, R.id.phoneEdit, "13600000000");
		// leaving the app and coming back keeps the typed phone
		restart(change);
		click(change, R.id.headActionText);
		waitFor("the changed address", new Callable<Boolean>() {
			public Boolean call() {
				return change.isFinishing();
			}
		});
		giveResult(list, change);
		assertEquals("13600000000", ((MemberContact) items.getAdapter().getItem(0)).getPhone());
		assertEquals("13600000000", StubServer.state().addresses(10001).getJSONObject(0).getString("phone"));
		// Editing replaces in place: the count stays two and the edited address keeps index 0.
		assertEquals(2, StubServer.state().addresses(10001).length());

		// The long-press handler is called directly at position 0, the address just edited. It
		// opens a confirmation dialog whose positive button deletes that address.
		items.getOnItemLongClickListener().onItemLongClick(items, null, 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.positiveBtn).performClick();
		waitFor("the deleted address", new Callable<Boolean>() {
			public Boolean call() {
				return items.getAdapter().getCount() == 1;
			}
		});
		assertEquals(1, StubServer.state().addresses(10001).length());
		// Deleting index 0 leaves only the added address, which moves to index 0.
		assertEquals("小红", StubServer.state().addresses(10001).getJSONObject(0).getString("name"));
	}
}
