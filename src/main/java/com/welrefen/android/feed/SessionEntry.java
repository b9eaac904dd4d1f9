package com.welrefen.android.feed;

// one row of the session list: the partner and the latest message with the partner
class SessionEntry {
	final SessionListFragment fragment;

	int memberId;

	String nickname;

	String avatar;

	int gender;

	int age;

	String text;

	String time;

	boolean hasNew;

	long sortKey;

	SessionEntry(SessionListFragment fragment) {
		this.fragment = fragment;
	}
}
