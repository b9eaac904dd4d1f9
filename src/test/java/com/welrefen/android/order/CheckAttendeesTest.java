package com.welrefen.android.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;

import com.welrefen.android.R;
import com.welrefen.android.activity.AsynTicketListActivity;
import com.welrefen.android.activity.InputPhoneVcodeActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.TicketCheckerActivity;
import com.welrefen.android.common.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The unlocked checker checks attendees in against the downloaded tickets, by the QR code of
 * the ticket or by phone and code; a used ticket, a code that is no ticket's and a wrong code are
 * refused; the checked tickets reach the server. The ticket list filters by status and searches by
 * phone.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckAttendeesTest extends OrderJobs {

	static final String SN = "SZ2024EV0007SN000007";

	@Test
	public void attendeesAreCheckedInByQrCodeOrPhone() throws Exception {
		server().giveTickets(10002, 701, 71, 100);
		server().giveTickets(10003, 701, 71, 1);
		MainActivity main = loggedIn();
		clearStarted(main);
		AppUtils.openTicketChecker(7, "城市影像展", main);
		TicketCheckerActivity checker = next(main, TicketCheckerActivity.class);
		TicketCheckerTest.identityCard(checker, SN);
		waitFor("the authorization", () -> checker.findViewById(R.id.verified_layout).getVisibility() == android.view.View.VISIBLE);
		click(checker, R.id.verify_button);
		// two pages of 100
		waitFor("the tickets", () -> "101".equals(text(checker, R.id.total_count)));
		// the sync round that starts with the list has answered (a check during it would be undone)
		final ImageView syncIcon = (ImageView) checker.findViewById(R.id.checker_status_icon);
		waitFor("the first sync", () -> syncIcon.getDrawable() != null
				&& shadowOf(syncIcon.getDrawable()).getCreatedFromResId() == R.drawable.scrolling_point_off);
		// what the attendees' phones show: the ticket's uuid (as a QR code) and its 4-digit code
		JSONArray sold = call(0, "ticket/allTickets", new JSONObject().put("eventId", 7)
				.put("eventSN", SN).put("batchAmount", 200)).getJSONObject("result").getJSONArray("rows");
		JSONObject first = sold.getJSONObject(0), third = sold.getJSONObject(100);

		click(checker, R.id.start_check_button);
		scan(checker, first.getString("uuid"));
		dialog("手机：13800000002\n票名：门票");
		assertEquals("100", text(checker, R.id.available_count));
		waitFor("the upload", () -> status(10002, first.getInt("ticketId")) == 2);
		click(checker, R.id.start_check_button);
		scan(checker, first.getString("uuid"));
		dialog("验票失败，门票已使用或已失效。");
		click(checker, R.id.start_check_button);
		scan(checker, SN);
		dialog("验票失败，无效的二维码。");

		byPhone(checker, "13800000003", "12");
		assertEquals("请输入合法的门票有约码（在购票时收到的短信中）", toast());
		String code = third.getString("vcode");
		byPhone(checker, "13800000003", code.equals("0000") ? "0001" : "0000");
		dialog("验票失败，找不到与输入信息对应的可用票。");
		byPhone(checker, "13800000003", code);
		dialog("手机：13800000003");
		assertEquals("99", text(checker, R.id.available_count));
		waitFor("the upload", () -> status(10003, third.getInt("ticketId")) == 2);

		// the ticket list: filtered by status, searched by phone
		AsynTicketListActivity list = follow(checker, R.id.open_ticket_list_button, AsynTicketListActivity.class);
		StringBuilder filters = new StringBuilder(text(list, R.id.filter_view));
		for (int i = 0; i < 4; i++) {
			click(list, R.id.filter_view);
			filters.append(' ').append(text(list, R.id.filter_view));
		}
		assertEquals("全部（101） 可验（99） 已验（2） 作废（0） 全部（101）", filters.toString());
		type(list, R.id.search_input, "0003");
		assertEquals(1, ((ListView) list.findViewById(R.id.list_view)).getAdapter().getCount());
	}

	/** The phone and code screen, its submit button, and what it hands the checker. */
	static void byPhone(TicketCheckerActivity checker, String phone, String code) {
		InputPhoneVcodeActivity input = follow(checker, R.id.phone_verify_button, InputPhoneVcodeActivity.class);
		type(input, R.id.mobileContent, phone);
		type(input, R.id.vcodeContent, code);
		click(input, R.id.top_menu_right_button);
		if (input.isFinishing()) {
			returnResult(checker, input);
		}
	}

	static int status(int holder, int ticketId) throws Exception {
		JSONArray l = server().tickets(holder, null);
		for (int i = 0; i < l.length(); i++) {
			if (l.getJSONObject(i).getInt("ticketId") == ticketId) {
				return l.getJSONObject(i).getInt("ticketStatus");
			}
		}
		return 0;
	}
}
