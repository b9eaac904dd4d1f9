package com.welrefen.android.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welrefen.android.R;
import com.welrefen.android.activity.OrderPaymentActivity;
import com.welrefen.android.activity.WaitingPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Paying on a PC: the phone scans the QR code the payment page shows and confirms the code
 * (MEMBER_UPDATE_LOGIN_CODE), then waits for the payment; a code used once is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PcPaymentTest extends OrderJobs {

	@Test
	public void scannedPageCodeIsConfirmedOnce() throws Exception {
		OrderPaymentActivity payment = orderScreen(openEvent(loggedIn(), 1), 0);
		click(payment, R.id.coupon_points_auth_button);
		String code = server().issueLoginCode();

		scanPage(payment, code);
		waitForScreen(payment);
		next(payment, WaitingPaymentActivity.class);
		assertEquals("身份匹配完成，登录成功！", toast());
		assertEquals(me(), server().loginCodeMember(code));

		// the same code again
		scanPage(payment, code);
		waitFor("the refusal", () -> "身份匹配失败，请检查输入的网址是否正确？".equals(toast()));
	}

	/** Pay on a PC: the steps dialog, then its scan button and the page's QR code. */
	static void scanPage(OrderPaymentActivity payment, String code) throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(payment, R.id.ticket_modify_button);
		waitFor("the PC payment steps", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog steps = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(steps).getMessage().toString().contains("点击“扫一扫”按钮开始扫描"));
		steps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(10);
		scan(payment, code);
	}
}
