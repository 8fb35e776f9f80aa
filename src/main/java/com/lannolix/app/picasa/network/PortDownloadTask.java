/*
 * Background task that downloads images into app-private files and records them in a cache table.
 * For each item it finds the item's cache row id and skips the item when the cache already reports
 * a file for its id. Otherwise it fetches the item's URL, writes the body to a file named from the
 * id, and stores the file name and content type in that row. A failed item has its row deleted,
 * and the loop goes on to the next item. The protected hooks let a subclass change the cache, the
 * source address and the file name.
 */
package com.lannolix.app.picasa.network;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.lannolix.app.picasa.ItemPT;
import com.lannolix.app.picasa.db.CacheDB;
import com.lannolix.app.picasa.db.ShowCacheDB;
import com.lannolix.fw.AppConst;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/*
 * 概要：画像取得ロジック
 * 引数：ArrayList<ItemPT> urllist
 */
public class PortDownloadTask extends AsyncTask<ArrayList<ItemPT>, Void, Void> {

	private static final String TAG = "PortDownloadTask";
	protected Context	mContext;
	/**
	 * Static, so one instance is shared by every task; only its STR_HD_IMG prefix is read here.
	 */
	static AppConst  m_Const   = new AppConst();

	public PortDownloadTask(Context context) {
		this.mContext = context;		
	}

	@Override
	protected Void doInBackground(ArrayList<ItemPT>... urllist) {
		try {	
			// Only the first list passed to execute is used.
			ArrayList<ItemPT>	 url_list 		= urllist[0];
			long tbl_id = 0;

			String s_fnm_large = "";
			String s_url      = "";
			String s_id = "";
			String s_contenttype = "";
			CacheDB cache_db = get_cacheDB();

			HttpClient httpClient = null;
			for( int ic=0; ic < url_list.size(); ic++){
				// URL
				ItemPT item = url_list.get(ic);
				s_url = get_url(item);
				s_id  = item.getId();
				// MODE_PRIVATE replaces any earlier file with that name.
				s_fnm_large= get_fileName(s_id);
				// This is zero when the cache has no row for the id, and in that case the failure
				// path deletes nothing.
				tbl_id = get_tblId(s_id);
				boolean db_existsFile_flag = Is_comleteDL(s_id);
				
				if( db_existsFile_flag == true){
					//完了済みなのでDLしない
					continue;
				}
				InputStream is = null;
				FileOutputStream out = null;
				try {
					HttpGet httpRequest = new HttpGet(s_url);
					httpClient = new DefaultHttpClient();
					// 通信処理をする
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					HttpEntity entity = httpResponse.getEntity();
					BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(entity);
					// The content type is read from the response header; if the header is absent,
					// the resulting exception sends the item to the catch below.
					s_contenttype = entity.getContentType().getValue();
					// JPEGで保存
					out = mContext.openFileOutput(s_fnm_large, Context.MODE_PRIVATE);		
					is = bufferedHttpEntity.getContent();
				    byte[] buf = new byte[4096];
				    // Copies 4096 bytes at a time until read returns -1 at the end of the stream.
				    for (int len = 0; (len = is.read(buf)) > 0;) {
				        out.write(buf, 0, len);
				    }
					out.close();
					// 閉じる
					is.close();
					//DB登録
					cache_db.update(tbl_id, s_fnm_large, s_contenttype);
				} catch (Exception e) {
					Log.e(TAG, e.getClass().getSimpleName(), e);
					if(tbl_id > 0){
						try {
							cache_db.delete(tbl_id);
						} catch (Exception e1) {
							Log.e(TAG, e1.getClass().getSimpleName(), e1);
						}
					}
				} finally {
					// A copy that failed midway leaves its file and stream open, so both are closed
					// here. A new client is built for each item, and its connections are shut down
					// after that item.
					if (out != null) {
						try { out.close(); } catch (Exception e2) { }
					}
					if (is != null) {
						try { is.close(); } catch (Exception e2) { }
					}
					if (httpClient != null) {
						httpClient.getConnectionManager().shutdown();
					}
				}
			}
		} catch (Exception e) {
			// An exception from the lookups before the per-item try, in get_tblId or Is_comleteDL,
			// lands here and skips the rest of the list.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The cache that records the downloads, the address and the file name: here the large image,
	 * saved as STR_HD_IMG plus the id plus ".jpg".
	 */
	protected CacheDB get_cacheDB() {
		return ShowCacheDB.getInstance(mContext);
	}
	protected String get_url(ItemPT item) {
		return item.getUrl_img();
	}
	protected String get_fileName(String s_id) {
		return m_Const.STR_HD_IMG + s_id + ".jpg";
	}
	/**
	 * Returns the first column of the last row that find_tblId yields, read as an int, or 0 when
	 * no row matches.
	 */
	long get_tblId(String s_id) throws Exception{
		long ret=0;
		try {
			CacheDB cache_db = get_cacheDB();			
			Cursor c = cache_db.find_tblId(s_id);
			if(c.moveToFirst() ){
				do{	
					ret = c.getInt(0);
				}while (c.moveToNext());
			}
			c.close();
			return ret;
		} catch (Exception e) {
			throw e;
		}		
	}
	/**
	 * True when existsFile_byId yields at least one row for the id.
	 */
	boolean Is_comleteDL(String s_id) throws Exception{
		boolean ret=false;

		try {
			CacheDB cache_db = get_cacheDB();
			Cursor c = cache_db.existsFile_byId(s_id);
			if(c.moveToFirst() ){
				ret=true;
			}
			c.close();
			return ret;
		} catch (Exception e) {
			throw e;
		}		
	}
}
