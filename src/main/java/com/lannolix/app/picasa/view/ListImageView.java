/*
 * Shows the cached image for one ItemPT by polling the image cache database through a Handler.
 * Call setItem, then execute, which resets the retry counter and posts a checkHandler. Each run
 * shows the loading icon and looks up the item's id. It then draws the stored file, or shows the
 * not-found icon for an unsupported type, or posts itself again after a delay. Once the counter
 * reaches NUM_MAX_THREAD_COUNT_30, the view gives up and shows the not-found icon.
 */
package com.lannolix.app.picasa.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lannolix.app.picasa.ItemPT;
import com.lannolix.app.picasa.R;
import com.lannolix.app.picasa.db.ImageCacheDB;
import com.lannolix.fw.AppConst;
import com.lannolix.fw.StringUtil;

public class ListImageView extends ImageView {
	private static final String TAG="ListImageView";
	public static final int IMG_DOWNLOADING =1;
	ItemPT mItem = new ItemPT();
	Context mContext;
	int		m_CountHdl = 0; //ハンドラ実行カウンタ
	AppConst m_Const = new AppConst();
	StringUtil m_String = new StringUtil();	
	public ListImageView(Context context) {
		super(context);
	}
	public ListImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	public ListImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public void setItem(ItemPT item) {
		mItem = item;
	}
	void setImageNotFound() {
		this.setImageResource(R.drawable.ic_delete);
	}
	void setImageNowLoading() {
		this.setImageResource(R.drawable.ic_menu_rotate);
	}
	/**
	 * The downloaded rows of the photo in the cache that this view shows: the thumbnails.
	 */
	protected Cursor existsFile_byId(String s_id) {
		return ImageCacheDB.getInstance(mContext).existsFile_byId(s_id);
	}
	public void execute() throws Exception {
		try {
			m_CountHdl =0;
			// The no-argument Handler binds to the calling thread's Looper, so execute needs such
			// a thread, and every retry runs there as well.
			Handler hdl = new Handler();
			hdl.postDelayed(new checkHandler(), 1);
		}
		catch(Exception e) {
			throw e;
		}
	}
	class checkHandler implements Runnable {
		public void run() {
			try {
				Cursor c;
				String s_id = mItem.getId().toString();
				//最大値以上はQuitさせて、代替画像を表示
				if(m_CountHdl < m_Const.NUM_MAX_THREAD_COUNT_30) {
					setImageNowLoading();
					// With a null or empty id nothing is looked up or rescheduled, so the loading
					// icon stays.
					if(!m_String.Is_nullOrEmpty(s_id)) {
						c = existsFile_byId(s_id);
						//実行終了
						if(c.moveToFirst()) {//データがある
							String filename = c.getString(c.getColumnIndex("fileName"));
							String type = c.getString(c.getColumnIndex("type"));
							// Only these four MIME types are decoded; any other type shows the
							// not-found icon and does not retry.
							if(type.equals("image/jpg") || type.equals("image/jpeg") ||
							     type.equals("image/png") || type.equals("image/gif")) {
								Drawable drawable = Drawable.createFromPath(mContext.getFileStreamPath(filename).getAbsolutePath());
								setImageDrawable(drawable);
								setScaleType(ScaleType.FIT_CENTER);
								setVisibility(View.VISIBLE);
							}
							else{
								setImageNotFound();
							}
						}
						else {
							// No cached row yet, so the attempt is counted and polling resumes
							// after NUM_TIME_THREAD_500 milliseconds.
							m_CountHdl++;
							Handler hdl = new Handler();
							hdl.postDelayed(new checkHandler(), m_Const.NUM_TIME_THREAD_500);
						}
						c.close();
					}
				}
				else {
					Log.d(TAG, "#setImageNotFound");	
					setImageNotFound();
				}
			}
			catch(Exception e) {
				// Nothing reposts the handler after an exception, so polling stops here.
				e.printStackTrace();
			}
		}
	}
}
