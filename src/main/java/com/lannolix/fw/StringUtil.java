/*
 * Tests for a null or zero-length string; a string of spaces counts as not empty.
 */
package com.lannolix.fw;

/** **********************************************************
 * @訳 文字列ユーティリティ
 ************************************************************ */
public class StringUtil {
	/** True for null or "". */
	public boolean Is_nullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
