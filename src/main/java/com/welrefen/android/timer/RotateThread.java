/*
 * Background ticker that sleeps 3.5 s per loop and, unless paused, posts message 0 after moving
 * index through 1..count-1. After count-1 it wraps to 1 and sets wrapped; e.g. count 4 gives 2, 3,
 * 1. setPaused(false, i) resumes from index i. stopped is checked only after each sleep.
 */
package com.welrefen.android.timer;

import android.os.Handler;

public class RotateThread extends Thread {
	private volatile boolean paused;
	private volatile boolean stopped;
	private Handler handler;
	private int index = 1;
	private int count;
	public boolean wrapped;

	public RotateThread(Handler handler, int count) {
		this.handler = handler;
		this.count = count;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	public void setPaused(boolean paused, int i) {
		if (!paused) {
			index = i;
		}
		this.paused = paused;
	}

	public boolean isPaused() {
		return paused;
	}

	@Override
	public void run() {
		while (!stopped) {
			try {
				sleep(3500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (paused) {
				continue;
			}

			// With a single item, the first unpaused tick stops the thread without sending a
			// message.
			if (count == 1) {
				setStopped(true);
				return;
			} else if (index + 1 > count - 1) {
				wrapped = true;
				index = 1;
			} else {
				index++;
			}

			handler.sendEmptyMessage(0);
		}
	}

}
