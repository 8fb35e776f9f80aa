/*
 * Shows the splash layout without a title bar and finishes itself two seconds later through a
 * delayed message on the main thread, which uncovers the activity that started it.
 */
package com.lannolix.app.picasa;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * Splash over the list at start: shows the app name and closes by itself.
 */
public class SplashAct extends Activity {
	private static final int NUM_SPLASH_2000 = 2000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, NUM_SPLASH_2000);
	}
}
