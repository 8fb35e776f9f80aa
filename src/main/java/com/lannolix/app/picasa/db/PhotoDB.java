/*
 * Stores the photo list in tb_photo so it can be rebuilt in order later. insert_byPage appends a
 * page's ids and titles, find_all reads them back sorted, and delete_all empties the table.
 */
package com.lannolix.app.picasa.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lannolix.app.picasa.Db_Helper;
import com.lannolix.app.picasa.ItemPT;

import java.util.ArrayList;

/**
 * The photos of the list loaded so far, page by page, in their order.
 */
public class PhotoDB {
	private final SQLiteDatabase mDB;

	private PhotoDB(Context context) {
		mDB = Db_Helper.getInstance(context).getDB();
	}
	public static PhotoDB getInstance(Context context) {
		return new PhotoDB(context);
	}
	public void delete_all() {
		mDB.delete("tb_photo", null, null);
	}
	public void insert_byPage(ArrayList<ItemPT> list, int page) {
		for (ItemPT item : list) {
			mDB.execSQL("INSERT INTO tb_photo (id, title, page) VALUES (?, ?, ?)",
					new Object[] { item.getId(), item.getTitle(), page });
		}
	}
	public ArrayList<ItemPT> find_all() {
		ArrayList<ItemPT> list = new ArrayList<ItemPT>();
		// Sorting by page and then by the autoincrement _id keeps pages in order even if page 2
		// was stored before page 1.
		Cursor c = mDB.rawQuery("SELECT id, title FROM tb_photo ORDER BY page, _id", null);
		while (c.moveToNext()) {
			ItemPT item = new ItemPT();
			item.setId(c.getString(0));
			item.setTitle(c.getString(1));
			list.add(item);
		}
		c.close();
		return list;
	}
}
