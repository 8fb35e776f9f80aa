/*
 * Builds the rows of a menu list from ItemSet entries. For each row, isEnabled picks one of two
 * layouts, and it is true only for entries not marked as titles. getView inflates a row only when
 * the list offers no recycled view and keeps the row's TextView in a ViewHolder tag. It then fills
 * in the text and paints title rows gray.
 */
package com.lannolix.app.picasa;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of a menu list (settings, slide menu). Title rows are gray and disabled.
 */
public class AdapterMenu extends ArrayAdapter<ItemSet> {

    	/**
    	 * Taken from the context once in the constructor and reused for every row that getView
    	 * inflates.
    	 */
    	private LayoutInflater inflater;

    	public AdapterMenu(Context context, int layoutId, List<ItemSet> objects) {
    		// layoutId is not used; getView picks the layout for each row.
    		super(context, 0, objects);
    		inflater = (LayoutInflater) context.getSystemService(
    			 Context.LAYOUT_INFLATER_SERVICE);
    	}
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// A new view is inflated only when none is recycled. The holder caches the TextView so
			// findViewById runs once per view.
			if (convertView == null) {

				// isEnabled reads the item's title flag, so an item with TYP_TITLE true gets
				// fba006_row_t and any other item gets fba006_row.
				if (isEnabled(position) == false) {
					convertView = inflater.inflate(R.layout.fba006_row_t, 
					   parent, false);
				} else {
					convertView = inflater.inflate(R.layout.fba006_row, 
					   parent, false);
				}


				holder = new ViewHolder();
	    		holder.textView = (TextView) convertView.findViewById(R.id.textview);
	    		// The tag is what lets the recycled branch below recover the holder without
	    		// another lookup.
	    		convertView.setTag(holder);
	    	}else{
	    		holder = (ViewHolder) convertView.getTag();
	    	}
        	
			// Title rows get a gray background
			if (isEnabled(position) == false) {
				ItemSet data = getItem(position);
				convertView.setBackgroundColor(Color.GRAY);
				holder.textView.setText(data.text);
			} else {
				ItemSet data = getItem(position);
				holder.textView.setText(data.text);
			}
			return convertView;
    	}
    	/**
    	 * A title row is disabled, so it is not clickable or selectable, and it gets the title
    	 * layout in getView.
    	 */
    	@Override
    	public boolean isEnabled(int position) {
			return !getItem(position).getTYP_TITLE();
    	}

    static class ViewHolder {

		TextView textView;

    }
}
