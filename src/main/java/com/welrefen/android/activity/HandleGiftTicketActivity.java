/*
 * Shows a gift ticket offer built from intent extras: a prompt and an optional memo. Accept and
 * reject buttons are wired to listeners built with this activity.
 */
package com.welrefen.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.widget.ShareActivity;

public class HandleGiftTicketActivity extends ShareActivity {

	int ticketId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.handle_gift_ticket);
		// ticketId arrives as a string extra and is parsed here, so a missing or non-numeric value
		// throws during onCreate.
		ticketId = Integer.parseInt(getIntent().getStringExtra("ticketId"));
		((TextView) findViewById(R.id.giftPrompt)).setText(
				getIntent().getStringExtra("prompt"));
		
		// When the memo is null or empty, the memo view keeps its layout text.
		if (!TextWidthUtils.isEmptyOrNull(getIntent().getStringExtra("memo"))) {
			((TextView) findViewById(R.id.giftMemoHolder)).setText(
					getIntent().getStringExtra("memo"));
		}
		
		((TextView) findViewById(R.id.acceptGit)).setOnClickListener(
				new AcceptGiftTicketClickListener(this));
		
		((TextView) findViewById(R.id.rejectGift)).setOnClickListener(
				new RejectGiftTicketClickListener(this));
	}
	
}
