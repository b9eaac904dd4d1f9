/*
 * Turns what-0 messages into an animated step to the next slide. When the timer's wrapped flag is
 * set, it first snaps to position 1 and clears the flag.
 */
package com.welrefen.android.adapter;

import android.os.Handler;
import android.os.Message;

class SlideHandler extends Handler {
	final HomePagerAdapter owner;

	SlideHandler(HomePagerAdapter owner) {
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			if (owner.slideTimer.wrapped) {
				owner.pager.setCurrentItem(1, false);
				owner.slideTimer.wrapped = false;
			}
			int nextPage = owner.pager.getCurrentItem() + 1;
			owner.pager.setCurrentItem(nextPage, true);
		}
	}
}
