/*
 * Base holder for a single name, reused by subclasses such as City through setName and getName.
 */
package com.welrefen.android.model;

public class NamedItem {

	private String name;

	public NamedItem() {

	}

	public NamedItem(String name) {
		this.setName(name);
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
