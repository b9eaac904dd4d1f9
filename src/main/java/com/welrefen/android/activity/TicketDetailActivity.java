/*
 * Shows one ticket, read from the static ticket field, which must be set before this screen opens.
 * For an available ticket it draws the uuid as two QR codes and enables the transfer button.
 * Otherwise it shows a status icon and a placeholder QR image. A result of 3015 or 3016 removes
 * the ticket from local storage and closes the screen.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.welrefen.android.R;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.Ticket2;
import com.welrefen.android.model.TicketStatus;
import com.welrefen.android.util.DateUtils;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.widget.ShareActivity;
import com.zxing.encoding.QrCodeEncoder;

/**
 * 门票详情
 */
public class TicketDetailActivity extends ShareActivity {
    /**
     * Set by the caller before launch; onCreate reads it straight away and does not check it for
     * null.
     */
    public static Ticket2 ticket;
    private View posterView;
    TextView transferButton;
    ImageView secondQrImageView;
    TextView eventNameView;
    private ImageView qrImageView;
    private TextView dateView, venueView, nameView, seatView;
    private View checkButton;
    private ImageView statusIcon;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        // Both request codes mean the ticket was transferred, so the local copy is deleted and the
        // screen closes.
        if (requestCode == 3015
                || requestCode == 3016) {
            // 已转让的门票，本地删除
            app.removeTicket(ticket.getTicketId());
            finishActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);
        posterView = findViewById(R.id.poster);
        transferButton = (TextView) findViewById(R.id.transfer_button);
        secondQrImageView = (ImageView) findViewById(R.id.qr_image_second);
        eventNameView = (TextView) findViewById(R.id.event_name);
        qrImageView = (ImageView) findViewById(R.id.qr_code);
        dateView = (TextView) findViewById(R.id.show_time_begin);
        venueView = (TextView) findViewById(R.id.venue_name);
        nameView = (TextView) findViewById(R.id.ticket_name);
        seatView = (TextView) findViewById(R.id.seat_name);
        checkButton = findViewById(R.id.check_button);
        statusIcon = (ImageView) findViewById(R.id.status_icon);

        // The poster is loaded into posterView asynchronously by the shared dispatcher.
        getDispatcher().load(ticket.getPosterUrl(), posterView, true);

        if (ticket.isAvailable()) {
            statusIcon.setVisibility(View.INVISIBLE);
            applyTouchColors(transferButton);
            transferButton
                    .setOnClickListener(new TransferTicketClickListener(this));
        } else {
            transferButton.setVisibility(View.INVISIBLE);
            statusIcon.setVisibility(View.VISIBLE);
            // DISCARD and REFUNDED share the closed icon; any other unavailable status keeps
            // whatever image the layout gives.
            if (ticket.getTicketStatus() == TicketStatus.USED) {
                statusIcon.setImageResource(R.drawable.ticket_used);
            } else if (ticket.getTicketStatus() == TicketStatus.DISCARD) {
                statusIcon.setImageResource(R.drawable.ticket_closed);
            } else if (ticket.getTicketStatus() == TicketStatus.EXPIRED) {
                statusIcon.setImageResource(R.drawable.ticket_expired);
            } else if (ticket.getTicketStatus() == TicketStatus.REFUNDED) {
                statusIcon.setImageResource(R.drawable.ticket_closed);
            }
        }

        eventNameView.setText(ticket.getEventName());
        eventNameView.setOnClickListener(new ShareTicketClickListener(this));
        if (ticket.isAvailable()) {
            try {
                // Both images encode the same uuid; if encoding fails, the error is logged and the
                // images may stay empty.
                qrImageView.setImageBitmap(QrCodeEncoder.encode(ticket
                        .getUuid()));
                secondQrImageView.setImageBitmap(QrCodeEncoder.encode(ticket
                        .getUuid()));
            } catch (WriterException e) {
                ErrorLogger.logError(AppConfig.logTag,
                        "WriterException when gen ticket's qr code, uuid is: " + ticket.getUuid());
            }
            // Tapping the QR code toggles visibility (handled by ToggleVisibilityClickListener);
            // an unavailable ticket's placeholder gets a different listener.
            qrImageView
                    .setOnClickListener(new ToggleVisibilityClickListener(this));
        } else {
            qrImageView.setImageResource(R.drawable.qr_not_exist);
            qrImageView.setOnClickListener(new QrUnavailableClickListener(this));
        }
        // For example, a show starting on 5 March at 19:30 is shown as "03月05日 19:30".
        dateView.setText(DateUtils.formatDate(ticket.getShowTimeBegin(),
                "MM月dd日 HH:mm"));
        venueView.setText(ticket.getVenueName());
        nameView.setText(ticket.getName());
        // An empty or null seat name leaves the layout's default text in place.
        if (!TextWidthUtils.isEmptyOrNull(ticket.getSeatName())) {
            seatView.setText(ticket.getSeatName());
        }

        checkButton
                .setOnClickListener(new NinePointsCheckClickListener(this));
    }
}
