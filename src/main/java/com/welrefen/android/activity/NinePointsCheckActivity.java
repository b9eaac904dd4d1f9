/*
 * Shows the poster of the ticket held in the static ticket field and a nine-point pattern view,
 * behind a dialog that cannot be cancelled and that lets the user either confirm being staff or go
 * back. The static field must be set before this activity starts, because onCreate and every
 * helper method read it without a null check. The package-private methods below can be reached by
 * the listener and task objects built here with this activity. verifyTicket posts the ticket id
 * for an online check, addScanRecord logs the check locally, checkTimeAndLocation warns about
 * suspicious conditions and finishWithResult returns RESULT_OK.
 */
package com.welrefen.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.welrefen.android.R;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.CheckInRecord;
import com.welrefen.android.model.Ticket2;
import com.welrefen.android.util.BeepManager;
import com.welrefen.android.util.GeoDistance;
import com.welrefen.android.widget.ShareActivity;
import com.way.locus.LocusPassWordView;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NinePointsCheckActivity extends ShareActivity {

	public static Ticket2 ticket;

	private LinearLayout container;

	BeepManager progressHelper;

	LocusPassWordView passwordView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nine_checker);

		progressHelper = new BeepManager(this, true, true);

		container = (LinearLayout) findViewById(R.id.ticket_container);
		getDispatcher().load(ticket.getPosterUrl(), container, true);

		passwordView = (LocusPassWordView) findViewById(R.id.nine_points_view);
		passwordView.setOnCompleteListener(new PasswordCheckListener(this));
		new AlertDialog.Builder(this)
				.setTitle("注意！").setMessage("本页面用于入场验票功能，只有相关【工作人员】才能操作！")
				.setPositiveButton("我是工作人员", new StaffConfirmClickListener(this))
				.setNegativeButton("返回上一页", new RetryDialogClickListener(this)).setCancelable(false).create().show();
	}

	final void verifyTicket() {
		JSONObject param = new JSONObject();
		try {
			// A JSONException here is ignored, so the request is sent with whatever the object
			// holds.
			param.put("ticketId", ticket.getTicketId());
		} catch (JSONException e) {
		}
		new CheckTicketOnlineTask(this, this, ApiEndpoint.TICKET_CHECK_VIA_APP, param,
				"正在验票，请稍候...").execute();
	}
	
	final void addScanRecord() {
		CheckInRecord record = new CheckInRecord();
		record.setCheckTime(new Date());
		record.setTicketId(ticket.getTicketId());
		// Stores only the ticket id and the current time in the app-wide log and makes no network
		// call.
		app.getTicketCheckingLog().add(record);
	}

	final void checkTimeAndLocation() {
		boolean timeOk = false;
		boolean locOk = true;
		// The window excludes both ends: the check passes only after begin and before end.
		if (ticket.getCheckedTimeBegin().before(new Date())
				&& ticket.getCheckedTimeEnd().after(new Date())) {
			timeOk = true;
		}
		// If the device location is unknown, the distance test is skipped and locOk stays true.
		if (ticket.getVenueLat() > 0 && ticket.getVenueLng() > 0) {
			// 确保场地经纬度不为空
			if (app.getLocation() != null) {
				double dis = GeoDistance.distanceKm(app.getLocation().getLatitude(), app.getLocation().getLongitude(),
						ticket.getVenueLat(), ticket.getVenueLng());
				// The distance is in kilometres: a device 1.3 km from the venue fails, and one 0.8
				// km away passes.
				if (dis > 1) {
					locOk = false;
				}
			}
		}
		if(!locOk || !timeOk) {
			String message = null;
			// When both checks fail, only the time warning is shown.
			if(!timeOk) {
				message = "检测到设备的当前时间并不在该门票的可验票时间段内，确实要继续执行验票功能吗？";
			} else if(!locOk) {
				message = "检测到设备的地理位置并不在活动场地附近，确实要继续执行验票功能吗？";
			}
			if(message != null) {
				// The continue button has no listener, so it only dismisses the dialog and the
				// user stays on this page.
				new AlertDialog.Builder(this)
				.setTitle("警告！").setMessage(message)
				.setPositiveButton("我要继续", null)
				.setNegativeButton("返回上一页", new ReturnDialogClickListener(this)).setCancelable(false).create().show();
			}
		}
	}

	final void finishWithResult() {
		Intent data = new Intent();
		setResult(RESULT_OK, data);
		finishActivity();
	}

	@Override
	protected void onDestroy() {
		// Releases the BeepManager before the superclass teardown runs.
		progressHelper.release();
		super.onDestroy();
	}

}
