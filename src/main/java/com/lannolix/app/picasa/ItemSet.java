/*
 * Holds one menu row's text and its title flag, which AdapterMenu reads to pick the row's layout
 * and to disable the row.
 */
package com.lannolix.app.picasa;

/**
 * One row of a menu list; a title row is gray and can't be tapped.
 */
public class ItemSet {
	String text = "";
	private boolean TYP_TITLE = false;

	public void setText(String text) {
		this.text = text;
	}
	public boolean getTYP_TITLE() {
		return TYP_TITLE;
	}
	public void setTYP_TITLE(boolean b) {
		TYP_TITLE = b;
	}
}
