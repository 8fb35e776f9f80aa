/*
 * Opens the app's single SQLite file and, on first creation, builds its four tables: ms_key for
 * saved search keys, tb_photo for the loaded photo list, and two image cache tables with identical
 * columns. getInstance hands out one shared helper per application context, and the table classes
 * reach the database through getDB.
 */
package com.lannolix.app.picasa;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database: keyword history, the photo list and the two image caches.
 */
public class Db_Helper extends SQLiteOpenHelper {
	private static final String DB_NAME = "picasa.db";
	private static final int DB_VERSION = 1;
	private static Db_Helper sInstance;
	private final Context mContext;

	private Db_Helper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
	}
	public static synchronized Db_Helper getInstance(Context context) {
		Context app = context.getApplicationContext();
		// Only the application context is stored, so a call from any activity of the app gets the
		// same helper; a different application context builds a new one.
		if (sInstance == null || sInstance.mContext != app) {
			sInstance = new Db_Helper(app);
		}
		return sInstance;
	}
	public SQLiteDatabase getDB() {
		return getWritableDatabase();
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE ms_key (s_key TEXT, s_uid TEXT, k_typ TEXT, create_at TEXT)");
		db.execSQL("CREATE TABLE tb_photo (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " id TEXT, title TEXT, page INTEGER)");
		for (String s_tbl : new String[] { "tb_image_cache", "tb_show_cache" }) {
			db.execSQL("CREATE TABLE " + s_tbl + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " id TEXT, fileName TEXT, type TEXT, create_at TEXT)");
		}
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
