/*
 * Fetches pages of the photo feed and records their results. get_photo and get_photoMy build a
 * relative path. get_feed prefixes the base address from preferences, downloads the JSON through
 * HttpUtil, turns each photo into an ItemPT and keeps the page total for getTotalPage. setContext
 * must come before any fetch, since get_feed reads preferences and resources through it. The other
 * methods take their own context and delegate to PhotoDB or a cache table.
 */
package com.lannolix.fw;

import android.content.Context;

import com.lannolix.app.picasa.ItemPT;
import com.lannolix.app.picasa.Prefs;
import com.lannolix.app.picasa.R;
import com.lannolix.app.picasa.db.CacheDB;
import com.lannolix.app.picasa.db.ImageCacheDB;
import com.lannolix.app.picasa.db.PhotoDB;
import com.lannolix.app.picasa.db.ShowCacheDB;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

/** **********************************************************
 * @訳 写真フィードとの連携
 ************************************************************ */
public class ComFunc2 {
	private AppConst m_Const = new AppConst();
	private HttpUtil m_Http = new HttpUtil();
	private Context m_Context;
	private String STR_DIR = "";
	private String m_TM_VAL = "";
	private String m_TYP_NEXT = "";
	/**
	 * Overwritten by each fetch as soon as its totalPages is read.
	 */
	private int m_TotalPage = 0;

	public void setSTR_DIR(String s_dir) {
		STR_DIR = s_dir;
	}
	public void setContext(Context context) {
		m_Context = context;
	}
	public void setTM_VAL(String s_val) {
		m_TM_VAL = s_val;
	}
	public void setTYP_NEXT(String s_typ) {
		m_TYP_NEXT = s_typ;
	}
	/**
	 * The totalPages of the last page fetched.
	 */
	public int getTotalPage() {
		return m_TotalPage;
	}
	/**
	 * One page of the public feed (STR_FM001_STAT_Normal) or of the search for s_key
	 * (STR_FM001_STAT_SC).
	 */
	public ArrayList<ItemPT> get_photo(int page, String s_typ, String s_key) throws Exception {
		String s_url = m_Const.STR_FM001_STAT_Normal + "?";
		// Any type other than the search value falls through to the public feed, and s_key is then
		// ignored. Example: page 2 with key red car gives search?q=red+car&page=2, since
		// URLEncoder turns a space into a plus.
		if (s_typ.equals(m_Const.STR_FM001_STAT_SC)) {
			s_url = m_Const.STR_FM001_STAT_SC + "?q=" + URLEncoder.encode(s_key, "UTF-8") + "&";
		}
		return get_feed(s_url + "page=" + page);
	}
	/**
	 * One page of the user's photos; an unknown user throws.
	 */
	public ArrayList<ItemPT> get_photoMy(String s_uid, int page) throws Exception {
		return get_feed(m_Const.STR_FM001_STAT_MyPgae + "/" + URLEncoder.encode(s_uid, "UTF-8")
				+ "?page=" + page);
	}
	private ArrayList<ItemPT> get_feed(String s_path) throws Exception {
		// The base is joined to the path with no separator added, so it must end with a slash for
		// the paths above to form an address.
		String s_base = Prefs.get(m_Context).getString(m_Const.KEY_URL_FEED,
				m_Context.getString(R.string.url_feed));
		JSONObject json = new JSONObject(m_Http.get_string(s_base + s_path));
		m_TotalPage = json.getInt("totalPages");
		JSONArray photos = json.getJSONArray("photos");
		ArrayList<ItemPT> list = new ArrayList<ItemPT>();
		for (int i = 0; i < photos.length(); i++) {
			// Each photo needs id, title, thumb and url; org.json's getString throws when one is
			// missing, which fails the whole page.
			JSONObject obj = photos.getJSONObject(i);
			ItemPT item = new ItemPT();
			item.setId(obj.getString("id"));
			item.setTitle(obj.getString("title"));
			item.setUrl_thumb(obj.getString("thumb"));
			item.setUrl_img(obj.getString("url"));
			list.add(item);
		}
		return list;
	}
	/**
	 * Registers the page's photos in PhotoDB, the list that the photo screen slides through.
	 */
	public void proc_regPhoto(ArrayList<ItemPT> list, Context context, int page) throws Exception {
		PhotoDB.getInstance(context).insert_byPage(list, page);
	}
	/**
	 * Deletes the thumbnail cache's rows older than s_day days, with their files.
	 */
	public void com_deleteDb_day(Context context, String s_day) throws Exception {
		ImageCacheDB.getInstance(context).delete_old(s_day);
	}
	/**
	 * Deletes the show cache's rows older than s_day days, with their files.
	 */
	public void com_deleteShowDB(Context context, String s_day) throws Exception {
		ShowCacheDB.getInstance(context).delete_old(s_day);
	}
	/**
	 * How many images are downloaded: kbn 0 the thumbnails, else the large images.
	 */
	public int get_dlNum_ByKbn(Context context, int kbn) throws Exception {
		// Example: kbn 0 counts tb_image_cache; kbn 1 or -1 counts tb_show_cache.
		CacheDB db = (kbn == 0) ? ImageCacheDB.getInstance(context) : ShowCacheDB.getInstance(context);
		return db.count_dl();
	}
}
