/*
 * Opens on the photo named by the intent's id and title extras and hands it to a ShowImageView,
 * which looks the large image up in the show cache. When the slide extra equals OK_CODE, it loads
 * the whole list from PhotoDB and records the opened photo's index in the shared DatArray
 * position. Each tap on the image then advances that position by one. proc_show is the single path
 * that both the first photo and every later one take.
 */
package com.lannolix.app.picasa;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lannolix.app.picasa.db.PhotoDB;
import com.lannolix.app.picasa.db.ShowCacheDB;
import com.lannolix.app.picasa.view.ListImageView;
import com.lannolix.fw.AppConst;

import java.util.ArrayList;

/**
 * Photo screen: the photo's title and its large image from the show cache. With STR_FM110_SLIDE
 * OK, a tap moves on to the next photo of the list that PhotoDB holds.
 */
public class FBA012Act extends Activity {

	private AppConst m_Const = new AppConst();
	private ArrayList<ItemPT> m_LIST = new ArrayList<ItemPT>();
	private TextView m_Title;
	private ShowImageView m_Image;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fba012);
		try {
			m_Title = (TextView) findViewById(R.id.lbl_title);
			m_Image = (ShowImageView) findViewById(R.id.image_pt);

			ItemPT item = new ItemPT();
			item.setId(getIntent().getStringExtra(m_Const.STR_FM001_PT_ID));
			item.setTitle(getIntent().getStringExtra(m_Const.STR_FM001_PT_TITLE));
			proc_show(item);

			// A missing extra gives null, and OK_CODE.equals(null) is false, so without the extra
			// the list stays empty and the image gets no tap handler.
			if (m_Const.OK_CODE.equals(getIntent().getStringExtra(m_Const.STR_FM110_SLIDE))) {
				// The slide starts at the tapped photo's place in the list.
				m_LIST = PhotoDB.getInstance(this).find_all();
				// The loop does not stop at a match, so if an id occurs twice the later index is
				// kept.
				for (int i = 0; i < m_LIST.size(); i++) {
					if (m_LIST.get(i).getId().equals(item.getId())) {
						DatArray.setPositonHsv(i);
					}
				}
				m_Image.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						proc_next();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Shows the next photo of the slide; the last one stays.
	 */
	void proc_next() {
		// Example: with 3 photos at position 1, pos is 2 and photo 2 shows; at position 2, pos 3
		// is not below 3 and nothing changes.
		int pos = DatArray.getPositonHsv() + 1;
		if (pos < m_LIST.size()) {
			DatArray.setPositonHsv(pos);
			try {
				proc_show(m_LIST.get(pos));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	private void proc_show(ItemPT item) throws Exception {
		m_Title.setText(item.getTitle());
		m_Image.setItem(item);
		m_Image.execute();
	}

	/**
	 * Waits for the large image in the show cache as ListImageView waits for a thumbnail.
	 */
	public static class ShowImageView extends ListImageView {
		public ShowImageView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		@Override
		protected Cursor existsFile_byId(String s_id) {
			return ShowCacheDB.getInstance(getContext()).existsFile_byId(s_id);
		}
	}
}
