/*
 * Wraps one image cache table, whose name the subclass passes in, so the same queries serve both
 * caches. A photo's row starts with only its id and time and later gets its file name and type
 * through update. From then on existsFile_byId finds it. All calls share the one writable database
 * from Db_Helper.
 */
package com.lannolix.app.picasa.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lannolix.app.picasa.Db_Helper;
import com.lannolix.app.picasa.ItemPT;

import java.util.ArrayList;

/**
 * An image cache: a row for each photo, whose fileName and type are set once its image is
 * downloaded into the app's files. ImageCacheDB and ShowCacheDB differ only in their table.
 */
public class CacheDB {
	private final Context mContext;
	private final SQLiteDatabase mDB;
	private final String mTable;

	/**
	 * The constructor is package-private, so only classes in this package choose the table name
	 * that the queries splice into their SQL.
	 */
	CacheDB(Context context, String s_table) {
		mContext = context;
		mDB = Db_Helper.getInstance(context).getDB();
		mTable = s_table;
	}
	/**
	 * Adds a row, not yet downloaded, for each item that has none.
	 */
	public void insert_byTran(ArrayList<ItemPT> list) {
		mDB.beginTransaction();
		try {
			for (ItemPT item : list) {
				// The NOT EXISTS test sees rows inserted earlier in this same loop, so for ids a,
				// a, b with a already stored, only b is added.
				mDB.execSQL("INSERT INTO " + mTable + " (id, create_at) SELECT ?, datetime('now')"
						+ " WHERE NOT EXISTS (SELECT 1 FROM " + mTable + " WHERE id = ?)",
						new Object[] { item.getId(), item.getId() });
			}
			mDB.setTransactionSuccessful();
		} finally {
			// If setTransactionSuccessful was not reached, ending the transaction rolls back every
			// insert of this call.
			mDB.endTransaction();
		}
	}
	/** The row's table id in column 0. */
	public Cursor find_tblId(String s_id) {
		return mDB.rawQuery("SELECT _id FROM " + mTable + " WHERE id = ?", new String[] { s_id });
	}
	/** The downloaded rows of the photo, with columns fileName and type. */
	public Cursor existsFile_byId(String s_id) {
		return mDB.rawQuery("SELECT fileName, type FROM " + mTable
				+ " WHERE id = ? AND fileName IS NOT NULL", new String[] { s_id });
	}
	/** Marks the row downloaded. */
	public void update(long tbl_id, String s_fileName, String s_type) {
		mDB.execSQL("UPDATE " + mTable + " SET fileName = ?, type = ? WHERE _id = ?",
				new Object[] { s_fileName, s_type, tbl_id });
	}
	public void delete(long tbl_id) {
		mDB.execSQL("DELETE FROM " + mTable + " WHERE _id = ?", new Object[] { tbl_id });
	}
	/** How many rows are downloaded. */
	public int count_dl() {
		Cursor c = mDB.rawQuery("SELECT count(*) FROM " + mTable + " WHERE fileName IS NOT NULL", null);
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}
	/**
	 * Deletes the rows older than s_day days, with their files.
	 */
	public void delete_old(String s_day) {
		String s_where = "create_at < datetime('now', ?)";
		// With s_day "1" the modifier is "-1 days", so rows created more than a day before now are
		// chosen; both sides are datetime text, which compares correctly as strings.
		String[] args = new String[] { "-" + s_day + " days" };
		Cursor c = mDB.rawQuery("SELECT fileName FROM " + mTable + " WHERE fileName IS NOT NULL AND "
				+ s_where, args);
		while (c.moveToNext()) {
			mContext.deleteFile(c.getString(0));
		}
		c.close();
		mDB.delete(mTable, s_where, args);
	}
}
