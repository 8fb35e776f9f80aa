/*
 * Binds the cache queries to tb_show_cache, the table the photo screen reads; insert_byArrays adds
 * its rows through insert_byTran's single transaction.
 */
package com.lannolix.app.picasa.db;

import android.content.Context;

import com.lannolix.app.picasa.ItemPT;

import java.util.ArrayList;

/**
 * The large images' cache, which the photo screen reads.
 */
public class ShowCacheDB extends CacheDB {
	private ShowCacheDB(Context context) {
		super(context, "tb_show_cache");
	}
	public static ShowCacheDB getInstance(Context context) {
		return new ShowCacheDB(context);
	}
	public void insert_byArrays(ArrayList<ItemPT> list) {
		insert_byTran(list);
	}
}
