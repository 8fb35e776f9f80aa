/*
 * Holds two stateless helpers: an OK-only alert and a conversion of the display size from pixels
 * to dp.
 */
package com.lannolix.fw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;

/** **********************************************************
 * @訳 共通ユーティリティ
 ************************************************************ */
public class ComUtil {
	/**
	 * Shows the message in an alert with an OK button.
	 */
	public void errorDialog(Context context, String msg) {
		// A null listener still lets the OK button dismiss the dialog.
		new AlertDialog.Builder(context)
			.setMessage(msg)
			.setPositiveButton("OK", null)
			.show();
	}
	/**
	 * The display's size in dp.
	 */
	public Point get_pointByDensity(Display disp, Resources res) {
		Point size = new Point();
		disp.getSize(size);
		float density = res.getDisplayMetrics().density;
		// The cast truncates: 1080 pixels at density 2.625 gives 411.4, so 411 dp.
		return new Point((int) (size.x / density), (int) (size.y / density));
	}
}
