/*
 * Shows a settings list with a title row and an authorize row, and tapping the authorize row opens
 * FBA008Activity. Each time the screen comes back to the front, two stored values are read from
 * the preferences and handed to a ComFunc2 helper. Errors in each callback are printed and
 * otherwise ignored.
 */
package com.lannolix.app.picasa;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lannolix.fw.AppConst;
import com.lannolix.fw.ComFunc2;

import java.util.ArrayList;
import java.util.List;

public class FBA006Activity extends ListActivity {

	private static int m_ROW_00 =0;
	/**
	 * Position of the authorize row. It must match the order rows are added in onCreate, where the
	 * title row takes position 0.
	 */
	private static int m_ROW_01 =1;
	private static String TAG = "FBA006Activity";

	private String m_TM_VAL = "";
	private String m_TYP_NEXT = "";
	private AppConst m_Const = new AppConst();
	private ComFunc2 m_Func2 = new ComFunc2();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			setContentView(R.layout.fba006);
			setTitle("Setting");

			// Rows appear in the order they are added, so the positions here decide which row
			// m_ROW_01 refers to in onListItemClick.
			List<ItemSet> data = new ArrayList<ItemSet>();
			String s_tit2 = this.getResources().getString(R.string.fm006_tit_02);
			String s_ac = this.getResources().getString(R.string.fm006_ac);
			String s_del = this.getResources().getString(R.string.fm006_del);

			ItemSet itm4 = new ItemSet();
			itm4.setTYP_TITLE(true);
			itm4.setText(s_tit2);
			data.add(itm4);

			ItemSet itm5 = new ItemSet();
			itm5.setText(s_ac);
			data.add(itm5);

			AdapterMenu adapter = new AdapterMenu(this, 0, data);
			setListAdapter(adapter);

						
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * on Resume
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		try {
			// These values are read in onResume rather than onCreate, so values saved while this
			// screen was hidden are picked up when it returns.
			SharedPreferences prefs = Prefs.get(this);
			//Public TM
			m_TM_VAL =prefs.getString(m_Const.KEY_TM_VAL, "");
			m_Func2.setTM_VAL(m_TM_VAL);
			//Next typ for Dir , Sub
			m_TYP_NEXT = prefs.getString(m_Const.KEY_TYP_NEXT, "");
			m_Func2.setTYP_NEXT(m_TYP_NEXT);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		try {
			
			// The title row is disabled by AdapterMenu.isEnabled, so only the authorize row reacts.
			if (position == m_ROW_01) {
				//Authorize
				Intent intent = new Intent(
				    this.getApplicationContext(), FBA008Activity.class);
				startActivity(intent);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}
