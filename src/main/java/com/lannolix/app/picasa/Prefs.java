/*
 * Opens the private preferences file named prefs, so callers passing any context of the app see
 * the same stored values.
 */
package com.lannolix.app.picasa;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings.
 */
public class Prefs {
	public static SharedPreferences get(Context context) {
		return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}
}
