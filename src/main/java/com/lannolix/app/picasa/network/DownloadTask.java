/*
 * Supplies PortDownloadTask's three hooks for thumbnails: the image cache as the table, the item's
 * thumb address as the source, and a th_ file name, so photo id 42 is saved as th_42.jpg.
 */
package com.lannolix.app.picasa.network;

import android.content.Context;

import com.lannolix.app.picasa.ItemPT;
import com.lannolix.app.picasa.db.CacheDB;
import com.lannolix.app.picasa.db.ImageCacheDB;

/*
 * 概要：サムネイル取得ロジック。PortDownloadTaskと同じ処理で、ImageCacheDBに記録する
 */
public class DownloadTask extends PortDownloadTask {

	public DownloadTask(Context context) {
		super(context);
	}
	@Override
	protected CacheDB get_cacheDB() {
		return ImageCacheDB.getInstance(mContext);
	}
	@Override
	protected String get_url(ItemPT item) {
		return item.getUrl_thumb();
	}
	@Override
	protected String get_fileName(String s_id) {
		return m_Const.STR_HD_THUMB + s_id + ".jpg";
	}
}
