/*
 * Shows the About screen and fills its version label with the word Version followed by the build's
 * VERSION_NAME.
 */
package com.lannolix.app.picasa;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * About: the app's name and version.
 */
public class FBA005Activity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fba005);
		TextView t_ver = (TextView) findViewById(R.id.lbl_ver);
		t_ver.setText("Version " + BuildConfig.VERSION_NAME);
	}
}
