/*
 * Mutable holder that pairs a string key with a display label and a value of any type. Nothing is
 * validated or defaulted, so unset fields are null.
 */
package com.welrefen.android.model;

/**
 * 键/值对
 */
public class KeyValue {

	private String key;
	private String label;
	private Object value;

	public KeyValue() {

	}

	public String getKey() {
		return key;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Object getValue() {
		return value;
	}
}
