/*
 * Lets the user pick or type a search word and returns it to the calling screen as an activity
 * result. Words live in the ms_key table. On create, two default words from resources are inserted
 * if the table is empty, and then up to 400 words of the current type are listed newest first.
 * Picking a row or entering text saves the word again, which moves it to the top. The word is then
 * put in the result intent and the screen finishes. finish() reports RESULT_CANCELED when no word
 * was chosen.
 */
package com.lannolix.app.picasa;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.lannolix.fw.AppConst;
import com.lannolix.fw.ComFunc2;
import com.lannolix.fw.ComUtil;

import java.util.ArrayList;

public class FBA007Activity extends ListActivity 
     implements View.OnClickListener {

	private static final String TAG = "FBA007Activity";
	/**
	 * Extra keys for the result intent. TEXT_LENGTH is set only when the word is typed, not when
	 * it is picked from the list.
	 */
	public static final String TEXT_RESULT 		= "TextResult";
	public static final String TEXT_TYPE 		= "TextType";
	public static final String TEXT_NSID 		= "TextNsid";
	public static final String TEXT_LENGTH 		= "TextLength";

	/**
	 * The k_typ value under which words are both stored and filtered. init_proc sets it once.
	 */
	private String m_TYP_Disp = "";
	/**
	 * The chosen word. finish() treats an empty value as a cancel.
	 */
	private String m_Result = "";
	private ArrayList<ItemSearch> mItems = new ArrayList<ItemSearch>();
	private AdapterSC mAdapter;
	private ComFunc2 m_Func2 = new ComFunc2();
	private ComUtil m_Util = new ComUtil();
	private AppConst m_Const = new AppConst();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fba007);
        
        try {
            mItems = new ArrayList<ItemSearch>();
            mAdapter = new AdapterSC(this, mItems);

            ImageButton btn = (ImageButton) findViewById(R.id.btn_sc);
            btn.setOnClickListener(this);
        	
        	init_proc();

        } catch(Exception e) {
        	e.printStackTrace();
        }

    }
    
	/**
	 * initialize
	 */
	private void init_proc() throws Exception {
    	
    	try {

    		m_TYP_Disp = m_Const.STR_FM007_TYP_KeySearch;
			m_Result = "";

			//init
			int i_num = get_MsCount();
			// get_MsCount counts rows of every type, so the default words are added only when the
			// table is completely empty.
			if (i_num < 1) {
				init_keyAdd();
			// Sleep 100mSecond
				Thread.sleep(100);
			}
			// The list is filled before the adapter is attached to the view.
			exec_dispray(m_TYP_Disp);
    	
			setListAdapter(mAdapter);

    	} catch(Exception e) {
    		throw e;
    	}
	}
        
	/**
	 * on Resume
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * on Pause
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * on List item Click
	 */
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
		ItemSearch item = mItems.get(position);
		m_Result = item.getKey();
		// A failed save is only logged, and the picked word is still returned as RESULT_OK.
		try {
			proc_add(m_Result);
		} catch ( Exception e) {
			Log.e(TAG, e.getMessage());
		} 
	        	
    	Intent i = new Intent();
    	i.putExtra(TEXT_TYPE, m_TYP_Disp);
    	i.putExtra(TEXT_RESULT, m_Result);
    	setResult(RESULT_OK, i);
    	finish();
    }
    
    /**
     * on Click
     */
    @Override
    public void onClick(View view) {
    	try {
    		
    		if (view.getId() == R.id.btn_sc) {
    			EditText edit = (EditText) findViewById(R.id.txt_sc);
    			m_Result = edit.getText().toString();
    			m_Result = m_Result.trim();
        		// An empty or all-space entry does nothing and leaves the screen open.
        		if (m_Result.length() > 0) {
        			Intent i = new Intent();
        			proc_add(m_Result);

        			i.putExtra(TEXT_RESULT, m_Result);
        			i.putExtra(TEXT_TYPE, m_TYP_Disp);
        			// The length is sent as a string. For example, "cat" gives "3".
        			i.putExtra(TEXT_LENGTH, String.valueOf(m_Result.length()));
        			setResult(RESULT_OK, i);
        			finish();
        		}
    		}
        	
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}

    /**
     * on finish
     */
	@Override
    public void finish() {
    	// When onListItemClick or onClick calls finish, m_Result is already non-empty, so their
    	// RESULT_OK is kept. A back press with nothing chosen reaches this branch instead.
    	if (m_Result.length() < 1) {
    		Intent i = new Intent();
			setResult(RESULT_CANCELED, i);
    	}
		super.finish();    	
    }

	/**
	 * exec_dispray
	 * @param s_typ
	 * @throws Exception
	 */
	private void exec_dispray(String s_typ) throws Exception {
		try {
			Db_Helper dbh = Db_Helper.getInstance(this);
			mAdapter.clear();
			// Only rows of the current type are listed, newest create_at first. The LIMIT caps the
			// list at 400 rows.
			String sql = "select s_key, s_uid from ms_key where k_typ='" +s_typ +"'";
			sql += " order by create_at DESC limit 400;";
			Cursor c = dbh.getDB().rawQuery(sql, null);
			// moveToFirst returns false on an empty result, so the adapter stays cleared.
			if (c.moveToFirst()){
				do{
					ItemSearch item = new ItemSearch();
	            	String s_key = c.getString(0);
	            	String s_uid = c.getString(1);
					item.setKey(s_key);
					item.setUID(s_uid);
					mAdapter.add(item);
				}while(c.moveToNext());
			}
			c.close();
			
		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * proc_add
	 * @param s_key
	 * @throws Exception
	 */
	private void proc_add(String s_key) throws Exception {
		
		try {

			Db_Helper dbh = Db_Helper.getInstance(this);
			//Delete
			dbh.getDB().delete("ms_key", "s_key = ?",
			    new String[] { s_key });
			
			// Sleep
			Thread.sleep(100);
			String sql = "INSERT INTO ms_key(s_key, k_typ, create_at) values";
			sql += " (";
			sql += "?";
			sql += ", ?";
			// SQLite's datetime('now') gives the current time as text, which the list sorts on.
			sql += ", datetime('now')";
			sql += ");";
			dbh.getDB().execSQL(sql, new Object[] { s_key, m_TYP_Disp });
			
		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * get_MsCount
	 * @return
	 * @throws Exception
	 */
	private int get_MsCount() throws Exception {
		int   i_ret = 0;
		
		try {

			Db_Helper dbh = Db_Helper.getInstance(this);
			String sql = "select count(*) as ct_num from ms_key;";
			Cursor c = dbh.getDB().rawQuery(sql, null);
			// count(*) returns exactly one row, so the loop reads a single value.
			if (c.moveToFirst()) {
				do {
					i_ret = c.getInt(0);
				} while (c.moveToNext());
			}
			c.close();

		} catch (Exception e) {
			throw e;
		}
		
		return i_ret;
	}
	/**
	 * 検索語の初期化
	 * @throws Exception
	 */
	private void init_keyAdd() throws Exception {
		String s_key01 = this.getResources().
			 getString(R.string.str_search_key01);
		String s_key02 = this.getResources().
				 getString(R.string.str_search_key02);
		try {
			// The defaults are saved in turn, and each one goes through the same
			// delete-then-insert path.
			proc_add(s_key01);
			proc_add(s_key02);

		} catch (Exception e) {
			throw e;
		}
	}

}
