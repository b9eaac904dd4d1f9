/*
 * Filters the ticket list by holder phone as the search text changes. After each edit it keeps the
 * tickets from adapterItems whose phone contains the trimmed text, then refills the adapter with
 * them. An empty query matches every ticket, since every string contains "".
 */
package com.welrefen.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.welrefen.android.model.Ticket3;

import java.util.ArrayList;
import java.util.List;

class TicketSearchWatcher implements TextWatcher {
    final AsynTicketListActivity activity;

    TicketSearchWatcher(AsynTicketListActivity pActivity) {
        this.activity = pActivity;
    }

    public void afterTextChanged(Editable editable) {
        String phone = editable.toString().trim();
        List<Ticket3> matched = new ArrayList<Ticket3>();
        // It always filters the full adapterItems list, not the current adapter contents, so
        // deleting characters widens the match again.
        for (Ticket3 tf : (List<Ticket3>) activity.adapterItems) {
            if (tf.getHolderPhone().contains(phone)) {
                matched.add(tf);
            }
        }
        activity.adapter.clear();
        activity.adapter.addAll(matched);
        activity.adapter.notifyDataSetChanged();
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
