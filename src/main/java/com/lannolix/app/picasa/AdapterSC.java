/*
 * Shows each search item's key as one list row, inflating fba007_row only when the list has no
 * recycled row to reuse.
 */
package com.lannolix.app.picasa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class AdapterSC extends ArrayAdapter<ItemSearch>{
	private LayoutInflater mInflater;
	
			private TextView	m_Key;		
	public AdapterSC(Context context, List<ItemSearch> objects) {
		super(context, 0, objects);
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null){
			view = mInflater.inflate(R.layout.fba007_row, null);
		}
		ItemSearch item = this.getItem(position);
		// A null item leaves the row as it came, so a recycled row keeps its earlier key text.
		if (item != null){
			String s_key = item.getKey();
			// The field is overwritten on every bind, so it only holds the last row's label.
			m_Key = (TextView) view.findViewById(R.id.item_key);
			m_Key.setText( s_key);
		}
		return view;
	}

}
