/*
 * Checks the ticket list and detail screens for one seeded ticket. The row's title, the detail's
 * names and the QR code are compared with the server's data. The QR code is decoded back with
 * ZXing and must equal the uuid the server holds. The last check catches the chooser intent the
 * event name starts and reads the share text inside it.
 */
package com.welrefen.android.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.welrefen.android.R;
import com.welrefen.android.activity.MyTicketsActivity;
import com.welrefen.android.activity.TicketDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ME tab's tickets row lists my tickets; a ticket opens its detail with the show, venue,
 * kind and the QR code of the ticket's uuid. The event name shares the event's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTicketsTest extends OrderJobs {

	@Test
	public void ticketOpensItsDetailWithQrCodeAndShares() throws Exception {
		// One ticket, matching the row count myTickets waits for.
		server().giveTickets(me(), 701, 71, 1);
		MyTicketsActivity tickets = myTickets(loggedIn(), 1);
		assertEquals("可用票（1）", text(tickets, R.id.item_count));
		// The list is laid out by now, so its first child is the single ticket's row. That row's
		// extra line is hidden.
		View row = list(tickets, R.id.ticket_list).getChildAt(0);
		assertEquals("城市影像展", ((android.widget.TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.extra).getVisibility());

		shadowOf(list(tickets, R.id.ticket_list)).performItemClick(0);
		TicketDetailActivity detail = next(tickets, TicketDetailActivity.class);
		assertEquals("城市影像展", text(detail, R.id.event_name));
		assertEquals("门票", text(detail, R.id.ticket_name));
		int id = TicketDetailActivity.ticket.getTicketId();
		// The uuid comes from the server's copy as seen from this device. It is the text the QR
		// code must decode to.
		String uuid = ticket(me(), id).getString("uuid");
		Bitmap qr = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
		assertEquals(uuid, decode(qr));
		click(detail, R.id.qr_code);
		// Tapping the code shows a second image view. Only its visibility is checked.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.qr_image_second).getVisibility());

		// Earlier started screens are dropped so that the next started intent is the one the name
		// tap starts.
		clearStarted(detail);
		click(detail, R.id.event_name);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		// The share intent is wrapped in a chooser, so the real intent sits in EXTRA_INTENT. Its
		// text ends with the event page path.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/m/event/7"));
	}

	/**
	 * Copies every ARGB pixel into one array, row by row, and lets ZXing's reader find and decode
	 * the code. The reader throws NotFoundException if it finds no code in the bitmap.
	 */
	static String decode(Bitmap b) throws Exception {
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
	}
}
