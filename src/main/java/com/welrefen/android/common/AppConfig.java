package com.welrefen.android.common;

import com.welrefen.android.model.ServerEnvironment;

public class AppConfig {
	/**
	 * The server env of this app
	 */
	public static final ServerEnvironment serverEnv = ServerEnvironment.SERVER_PRO;
	
	/**
	 * In release, set it false.
	 */
	public static boolean debugMode = false;
	
	public static boolean logEnabled = true;
	
	public static String logTag = "tonight";
	
	/**
	 * Max cache file bytes (300KB)
	 */
	public static long maxCacheBytes = 300 * 1024;

}
