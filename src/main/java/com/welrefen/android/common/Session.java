package com.welrefen.android.common;

import com.welrefen.android.Tonight;
import com.welrefen.android.model.Member2;

/**
 * 当前会话: the member it belongs to is the one logged in on Tonight.
 */
public class Session {

	public Session() {
	}

	public void init() {
		// nothing to load: the member is read from Tonight each time it is asked for
	}

	/**
	 * 0 when no member is logged in.
	 */
	public int getMemberId() {
		Member2 member = Tonight.instance.getMember();
		return member != null ? member.getMemberId() : 0;
	}
}
