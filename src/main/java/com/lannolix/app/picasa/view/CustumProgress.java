/*
 * Builds its spinner and label in code and starts hidden, so it can sit in a layout unseen until
 * start is called.
 */
package com.lannolix.app.picasa.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress view over the whole screen: a spinner with a title. start() shows it, cancel()
 * hides it so the screen below can be used again.
 */
public class CustumProgress extends LinearLayout {
	private TextView mTitle;

	public CustumProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// Alpha 160 of 255 dims the screen below to about 63 percent black while leaving it
		// visible.
		setBackgroundColor(Color.argb(160, 0, 0, 0));
		// A clickable view consumes the touches it receives, so taps on the overlay don't reach
		// the views beneath.
		setClickable(true);
		addView(new ProgressBar(context));
		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		addView(mTitle);
		setVisibility(View.GONE);
	}
	public void set_titie(String s_title) {
		mTitle.setText(s_title);
	}
	public void start() {
		setVisibility(View.VISIBLE);
	}
	public void cancel() {
		setVisibility(View.GONE);
	}
}
