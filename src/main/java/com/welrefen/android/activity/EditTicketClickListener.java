/*
 * Opens the ticket form prefilled from the tapped ticket so it can be edited. The ticket travels
 * in the view's tag, and its name, price, amount, description and uuid are copied into extras.
 */
package com.welrefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.model.TicketItem;

class EditTicketClickListener implements View.OnClickListener {
    final UpdateUserEventStep3Activity activity;

    EditTicketClickListener(UpdateUserEventStep3Activity pActivity) {
        this.activity = pActivity;
    }

    public void onClick(View view) {
        activity.viewPressed(view);
        // The tag must hold a TicketItem; any other object fails the cast.
        TicketItem ticket = (TicketItem) view.getTag();
        Intent intent = new Intent(activity, CreateTFActivity.class);
        intent.putExtra("name", ticket.getName());
        intent.putExtra("price", ticket.getPrice());
        intent.putExtra("amount", ticket.getAmount());
        intent.putExtra("desc", ticket.getDesc());
        intent.putExtra("uuid", ticket.getUuid());

        // 3023 separates an edit result from a new-ticket result (3022) coming back from the same
        // form.
        activity.startActivityForResult(intent, 3023);
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.do_nothing);
    }
}
