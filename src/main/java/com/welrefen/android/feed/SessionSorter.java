/*
 * Sorts session entries through ListSorter, reporting a swap whenever the first entry's sortKey is
 * smaller than the second's, e.g. keys 3 then 8 are swapped.
 */
package com.welrefen.android.feed;

import com.welrefen.android.util.ListSorter;

import java.util.List;

// utility class to sort sessions
class SessionSorter extends ListSorter {
	final SessionListFragment fragment; 
	
	SessionSorter(SessionListFragment fragment, List sessions) {
		super(sessions);
		this.fragment = fragment;
	}

	protected boolean shouldSwap(SessionEntry s1, SessionEntry s2) {
		return s1.sortKey < s2.sortKey;
	}

	@Override
	protected boolean shouldSwap(Object o1, Object o2) {
		return shouldSwap((SessionEntry) o1, (SessionEntry) o2);
	}

}
