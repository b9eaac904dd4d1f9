/*
 * Stand-in for the push SDK's message (com.xiaomi.mipush.sdk): the fields the app reads.
 */
package com.xiaomi.mipush.sdk;

/**
 * Immutable message filled from broadcast extras by the package's receiver.
 */
public class MiPushMessage {

	private final String title, description, content, topic, alias;

	MiPushMessage(String title, String description, String content, String topic, String alias) {
		this.title = title;
		this.description = description;
		this.content = content;
		this.topic = topic;
		this.alias = alias;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getContent() {
		return content;
	}

	public String getTopic() {
		return topic;
	}

	public String getAlias() {
		return alias;
	}
}
