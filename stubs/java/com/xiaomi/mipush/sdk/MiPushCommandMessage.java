/*
 * Stand-in for the push SDK's command result (com.xiaomi.mipush.sdk): the fields the app reads.
 */
package com.xiaomi.mipush.sdk;

import java.util.List;

/**
 * Immutable command result whose fields the package's broadcast receiver fills from extras.
 */
public class MiPushCommandMessage {

	private final String command, reason;
	private final long resultCode;
	private final List<String> commandArguments;

	MiPushCommandMessage(String command, long resultCode, String reason, List<String> commandArguments) {
		this.command = command;
		this.resultCode = resultCode;
		this.reason = reason;
		this.commandArguments = commandArguments;
	}

	public String getCommand() {
		return command;
	}

	public long getResultCode() {
		return resultCode;
	}

	public String getReason() {
		return reason;
	}

	public List<String> getCommandArguments() {
		return commandArguments;
	}
}
