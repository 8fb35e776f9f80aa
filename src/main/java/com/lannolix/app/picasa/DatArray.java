/*
 * Keeps app-wide values in static fields, so every activity in the process reads and writes the
 * same copy through these accessors; the values start at 0 or empty and last only as long as the
 * process.
 */
package com.lannolix.app.picasa;

/**
 * Values the activities share.
 */
public class DatArray {
	private static int CountAd400 = 0;
	private static String TYP_PORT_600 = "";
	/** Place of the shown photo in the list that PhotoDB holds */
	private static int PositonHsv = 0;

	public static void setCountAd400(int i) {
		CountAd400 = i;
	}
	public static String getTYP_PORT_600() {
		return TYP_PORT_600;
	}
	public static void setTYP_PORT_600(String s) {
		TYP_PORT_600 = s;
	}
	public static int getPositonHsv() {
		return PositonHsv;
	}
	public static void setPositonHsv(int i) {
		PositonHsv = i;
	}
}
