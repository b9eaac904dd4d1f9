/*
 * Stand-in for the pattern-lock library's completion listener (com.way.locus), which no registry
 * serves: only the member the app calls.
 */
package com.way.locus;

public interface LocusListener {

	/** The drawn pattern, as the points' numbers 1 to 9 joined by commas, e.g. "1,5,9". */
	void onPatternEntered(String password);
}
