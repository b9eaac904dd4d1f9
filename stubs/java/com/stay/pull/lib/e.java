/*
 * Stand-in for the pull-to-refresh library's refresh listener (com.stay.pull.lib), which no
 * registry serves: only the member the app calls.
 */
package com.stay.pull.lib;

public interface e {

	/** Called when the user has pulled the list down far enough to refresh it. */
	void a();
}
