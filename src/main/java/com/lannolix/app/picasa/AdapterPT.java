package com.lannolix.app.picasa;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannolix.app.picasa.view.ListImageView;
import com.lannolix.fw.AppConst;

import java.util.List;

public class AdapterPT extends ArrayAdapter<ItemPT>{

    static String TAG="AdapterPT";
    private LayoutInflater  mInflater;
    Context mContext;

	private String m_TYP_PORT_600="";
	private AppConst m_Const = new AppConst();
	// The list is filled on a background thread, so the rows are counted only when the adapter is
	// built or told of a change on the UI thread; the ListView never sees a count it wasn't told of.
	private int mCount;

	public AdapterPT(Context context, List<ItemPT> objects) {
		super(context, 0, objects);
		mCount = objects.size();
		mContext =context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Read once here, so every row uses the same layout and a recycled view always matches it.
		m_TYP_PORT_600 = DatArray.getTYP_PORT_600();
	}
	@Override
	public int getCount() {
		return mCount;
	}
	@Override
	public void notifyDataSetChanged() {
		mCount = super.getCount();
		super.notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null){
			// pick the row layout for the 600 portrait type
			if(m_TYP_PORT_600.equals(m_Const.OK_CODE) ) {
				view = mInflater.inflate(R.layout.fba001_row600, null);
			} else {
				view = mInflater.inflate(R.layout.fba001_row, null );
			}
		}
		ItemPT item = this.getItem(position);
		if (item != null){
			// On any exception the row is still returned, partly bound, and may show a recycled
			// view's old title or image.
			try {
//              layout1 margin調整
				int scale1 = 80;// margin top
				float px1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scale1,
						mContext.getResources().getDisplayMetrics());
				int top1 = (int) px1;
				int scale2 = 30;// 2, 3, 4,,,,
				float px2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scale2,
						mContext.getResources().getDisplayMetrics());
				int top2 = (int) px2;
				LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.lay_base1);
				LinearLayout.LayoutParams	lp = (LinearLayout.LayoutParams ) layout1.getLayoutParams();

				// Set on both branches because a recycled view may still carry another row's
				// margin. The first row gets 80dp and the others 30dp; at density 2.0 that is
				// 160px and 60px.
				if(position == 0) {
					lp.topMargin = top1;
				} else {
					lp.topMargin = top2;
				}
				layout1.setLayoutParams(lp);

				String s_name= item.getTitle();
// Title
				TextView t_txt = (TextView)view.findViewById( R.id.lbl_title );
				t_txt.setText(s_name);
				ListImageView iv = (ListImageView)view.findViewById(R.id.image_pt);
				iv.setItem(item);
				iv.execute();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return view;
	}

}
