package com.valnezo.cache.util;

import android.content.Context;

import java.io.File;

/**
 * This class helps create a proper cache file.
 *
 */
public class CacheFiles {

	/**
	 * Returns a file pointing to a cache directory using a specific name. This
	 * method will do not attempt to create the file.
	 */
	public static File getCacheFile(Context context, String cacheName) {
		// The result is <cache dir>/dong_tu_api/<cacheName>. Nothing is created on disk.
		File baseDir = context.getCacheDir();

		return new File(baseDir, CACHE_PATH + File.separator + cacheName);
	}

	protected static final String CACHE_PATH = "dong_tu_api";
}
