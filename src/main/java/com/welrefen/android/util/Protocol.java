/*
 * Names the two connection schemes, HTTP and HTTPS, with no extra data.
 */
package com.welrefen.android.util;

public enum Protocol {
	
	HTTP,
	
	HTTPS;
}
