/*
 * Holds one saved search key and the user id stored with it, both starting empty.
 */
package com.lannolix.app.picasa;

/**
 * One key of the search history (table ms_key).
 */
public class ItemSearch {
	private String key = "";
	private String uid = "";

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setUID(String uid) {
		this.uid = uid;
	}
}
