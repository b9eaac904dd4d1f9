/*
 * Another click handler bound to a HomeFragment whose only effect is toggling that fragment's
 * filter panel.
 */
package com.welrefen.android.feed;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final HomeFragment owner;
    DismissClickListener(HomeFragment fragment) {
        owner = fragment;
    }
    @Override
    public void onClick(View arg0) {
        owner.toggleFilterPanel();
    }
}
