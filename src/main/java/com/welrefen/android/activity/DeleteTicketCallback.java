/*
 * Removes a ticket type from the event being edited, once the long-press prompt runs this
 * callback. It rebuilds the event's ticket list without the chosen ticket's uuid and then redraws
 * the tickets on step 3.
 */
package com.welrefen.android.activity;

import android.util.Log;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.model.TicketItem;

import java.util.ArrayList;
import java.util.List;

class DeleteTicketCallback extends Action {
    final TicketLongClickListener parent;
    private final TicketItem ticket;

    DeleteTicketCallback(TicketLongClickListener parent, TicketItem ticket) {
        this.parent = parent;
        this.ticket = ticket;
    }

    @Override
    public void execute2() {
        String uuid = ticket.getUuid();
        Log.d(AppConfig.logTag, "---------------> uuid: " + uuid);
        // If the ticket has no uuid, or the list is null or empty, the event is left unchanged and
        // nothing is redrawn.
        if (null == uuid || null == parent.activity.event.getTickets()
                || parent.activity.event.getTickets().size() == 0) {
            return;
        }
        List<TicketItem> left = new ArrayList<TicketItem>();
        for (TicketItem tf : (List<TicketItem>) parent.activity.event.getTickets()) {
            // Every entry whose uuid equals the target is dropped, so duplicates that share a uuid
            // all go; entries with a null uuid are kept, because equals(null) is false.
            if (!uuid.equals(tf.getUuid())) {
                left.add(tf);
            }
        }
        parent.activity.event.setTickets(left);

        Log.d(AppConfig.logTag, "---------------> list.size: " + left.size());
        parent.activity.showTickets();
    }
}
