/*
 * Serves only as a start-up step: it resets a DatArray counter to zero, opens FBA001Activity, and
 * finishes itself.
 */
package com.lannolix.app.picasa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lannolix.fw.AppConst;
import com.lannolix.fw.ComUtil;

public class MainActivity extends FragmentActivity {

	private static final String TAG = "MainActivity";
	private AppConst m_Const = new AppConst();

	ComUtil m_Util = new ComUtil();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			 //init
			DatArray.setCountAd400(0);
			Intent intent = new Intent(
			    this.getApplicationContext(),
			    FBA001Activity.class);
			startActivity(intent);

			// Because this activity finishes here, pressing back from FBA001Activity does not
			// return to this empty screen.
			finish();
			
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

}
