/*
 * Collects the string and number constants that the app passes between screens, stores as
 * preferences and builds feed paths from; all are static final and are read through instances of
 * this class.
 */
package com.lannolix.fw;

/** **********************************************************
 * @訳 定数
 ************************************************************ */
public class AppConst {
	/**
	 * Flags travel as these strings in extras; readers compare them with equals, and a missing
	 * value matches neither.
	 */
	public static final String OK_CODE = "1";
	public static final String NG_CODE = "0";

	// Preference keys
	public static final String KEY_TM_VAL = "key_tm_val";
	public static final String KEY_TYP_NEXT = "key_typ_next";
	public static final String KEY_USR_NM = "key_usr_nm";
	/** Base address of the photo feed; the string resource url_feed when unset. */
	public static final String KEY_URL_FEED = "key_url_feed";

	// Intent extras of the photo screen
	public static final String STR_FM001_PT_ID = "fm001_pt_id";
	public static final String STR_FM001_PT_URL = "fm001_pt_url";
	public static final String STR_FM001_PT_TITLE = "fm001_pt_title";
	public static final String STR_FM001_SCR_TYP = "fm001_scr_typ";
	public static final String STR_FM001_PT_SKEY = "fm001_pt_skey";
	public static final String STR_FM110_SLIDE = "fm110_slide";

	// Kinds of list: the public feed, a keyword search, one user's photos
	public static final String STR_FM001_STAT_Normal = "featured";
	/**
	 * Each kind's value is also the first path segment of its feed request in ComFunc2:
	 * featured?page=1, search?q=cat&page=1, user/carol?page=1.
	 */
	public static final String STR_FM001_STAT_SC = "search";
	public static final String STR_FM001_STAT_MyPgae = "user";

	/** k_typ of the keyword history in ms_key */
	public static final String STR_FM007_TYP_KeySearch = "1";
	/** Cache rows older than this many days are deleted at start. */
	public static final String STR_FM006_Del_01 = "1";
	/** File name prefixes of the large images and of the thumbnails */
	public static final String STR_HD_IMG = "hd_";
	/**
	 * With this prefix, photo id 42 becomes the thumbnail file th_42.jpg.
	 */
	public static final String STR_HD_THUMB = "th_";

	public static final int NUM_TIME_THREAD_500 = 500;
	public static final int NUM_MAX_THREAD_COUNT_10 = 10;
	public static final int NUM_MAX_THREAD_COUNT_30 = 30;
	/**
	 * Milliseconds that each SlideView slide takes.
	 */
	public static final int NUM_SLIDE_DURATION_300 = 300;
	public static final int NUM_FM101_PAGE_10 = 10;
	/** Page total assumed after the first public page, until the next page reads the real one. */
	public static final int NUM_FM001_PageTotal = 10;
	/** The list shows once all but this many thumbnails are downloaded. */
	public static final int NUM_FM001_NEXT_ZAN = 5;
}
