/*
 * Checks a user name and remembers it once the check succeeds. The name field is prefilled from
 * the preferences. onClick_nxt reads the trimmed name and starts CheckTask. CheckTask shows a
 * progress dialog, fetches a list for the name through m_Func2.get_photoMy in the background, then
 * dismisses the dialog and calls proc_complete. An empty list is reported as a failure. Otherwise
 * the name is saved under KEY_USR_NM and the screen closes. The fields m_UserName and m_LIST carry
 * the data between the UI thread and the background thread.
 */
package com.lannolix.app.picasa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lannolix.fw.AppConst;
import com.lannolix.fw.ComFunc2;
import com.lannolix.fw.ComUtil;
import com.lannolix.fw.HttpUtil;

import java.util.ArrayList;

public class FBA008Activity extends Activity {

	private static final String m_STAT_OK = "ok";
	private static String TAG = "FBA008Activity";

	private static final AppConst m_Const = new AppConst();
	private ProgressDialog m_Progress;

	private EditText m_TextUser;

	private String m_UserID = "";
	private String m_UserName = "";
	/**
	 * The background task replaces this list, and proc_complete reads it back on the UI thread.
	 */
	private ArrayList<ItemPT> m_LIST =new ArrayList<ItemPT>();

	private ComUtil m_Util = new ComUtil();
	private HttpUtil m_Http = new HttpUtil();
	private ComFunc2 m_Func2 = new ComFunc2();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fba008);
		
		try {

			m_TextUser = (EditText)findViewById(R.id.txt_fm001_user);
			// The check reads the feed's address from the settings.
			m_Func2.setContext(this);

			SharedPreferences prefs = Prefs.get(this);
			String s_nm = prefs.getString(m_Const.KEY_USR_NM, "");
			m_TextUser.setText(s_nm);

    	} catch (Exception e) {
    		e.printStackTrace();
    		m_Util.errorDialog(this,
    		   e.toString() + e.getMessage());
    	}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * proc_complete
	 * @throws Exception
	 */
	private void proc_complete() throws Exception {
		try {
			// If get_photoMy throws, m_LIST is still the empty list created at the start of
			// doInBackground, so the throw is reported here as a failure.
			if (m_LIST.size() < 1) {
				m_Util.errorDialog(this, "Failure , check User-ID.");
			} else {
				//SharedPreferences
				SharedPreferences prefs = Prefs.get(this);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(m_Const.KEY_USR_NM, m_UserName);
				// commit writes the value synchronously before the screen finishes.
				editor.commit();

				Toast.makeText(this, "Successfull, check User-ID.",
					Toast.LENGTH_SHORT).show();
				finish();

			}

		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * onClick_nxt
	 * @param view
	 */
	public void onClick_nxt(View view) {
		
		try {
    		m_UserID="";
    		m_UserName="";
    		m_UserName = m_TextUser.getText().toString();
			m_UserName = m_UserName.trim();

			// A blank name starts no check and shows no message.
			if (m_UserName.length() >= 1) {
				
				CheckTask tsk = new CheckTask();
				tsk.execute();
			}

    	}catch(Exception e){
    		e.printStackTrace();    		
    		m_Util.errorDialog(this,
    		   e.toString());
    	}

	}
	/**
	 * start_progess
	 * @param msg
	 */
	private void start_progess(String msg) {
		
		m_Progress = new ProgressDialog(this);
		m_Progress.setMessage(msg);
		m_Progress.show();
	
	}
	/**
	 * check User
	 */
	public class CheckTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// This runs on the UI thread before doInBackground starts.
			start_progess("Checking, User...");
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Resetting the list first means a failed fetch leaves an empty list instead of
				// the result of an earlier attempt.
				m_LIST = new ArrayList<ItemPT>();
				m_LIST = m_Func2.get_photoMy(m_UserName, 1);
 
			} catch (Exception e) {
				m_Progress.dismiss();
				e.printStackTrace();
			}

			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			
			try {
				// The dialog is dismissed before proc_complete, which may finish the activity.
				m_Progress.dismiss();
				proc_complete();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}	

}
