/*
 * Stand-in for the push SDK's settings (com.xiaomi.mipush.sdk): there is one push service here.
 */
package com.xiaomi.mipush.sdk;

public class Constants {

	/** Chooses the official push service, the only one this stand-in knows. */
	public static void useOfficial() {
	}
}
