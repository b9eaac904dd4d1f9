/*
 * Orders chat messages for ListSorter by comparing their ids.
 */
package com.welrefen.android.activity;

import com.welrefen.android.model.Ticket;
import com.welrefen.android.util.ListSorter;

import java.util.List;

class MessageSortAdapter extends ListSorter {

    final SessionActivity activity;

    MessageSortAdapter(final SessionActivity activity, final List<Ticket> entities) {
        super(entities);
        this.activity = activity;
    }

    protected boolean isNewer(Ticket o1, Ticket o2) {
        // Ids 7 and 3 give true, 3 and 7 false, and equal ids false, so equal ids never call for a
        // swap.
        return o1.getId() > o2.getId();
    }

    @Override
    protected boolean shouldSwap(Object o1, Object o2) {
        // Every entry must be a Ticket, or the cast throws ClassCastException.
        return isNewer((Ticket) o1, (Ticket) o2);
    }

}
