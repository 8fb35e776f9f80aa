/*
 * Binds the cache queries to tb_image_cache; each getInstance call builds a new object over the
 * shared database.
 */
package com.lannolix.app.picasa.db;

import android.content.Context;

/**
 * The thumbnails' cache.
 */
public class ImageCacheDB extends CacheDB {
	private ImageCacheDB(Context context) {
		super(context, "tb_image_cache");
	}
	public static ImageCacheDB getInstance(Context context) {
		return new ImageCacheDB(context);
	}
}
