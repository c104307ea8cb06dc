/*
 * Maps string keys to files under one directory, letting the value write itself and the supplied
 * FileReader read it back.
 */
package com.valnezo.cache.db;

import android.text.TextUtils;
import android.util.Base64;

import com.valnezo.cache.io.FileWritable;
import com.valnezo.cache.spi.FileReader;

import java.io.File;

/**
 * Stores values as files under a directory, at a path derived from the key.
 *
 */
public class FileCache<V extends FileWritable> {

	private FileReader<V> reader;
	private String dirName;

	public FileCache(String dirName, FileReader<V> fileReader) {

		this.dirName = dirName;
		this.reader = fileReader;
	}

	/**
	 * Joins the hex hashCode and the URL-safe Base64 of the key, then splits the result into
	 * segments of two, two, then up to 255 characters, so no path segment exceeds 255 characters.
	 * For example, "a" gives "61" plus "YQ", length 4, so the path is "61/YQ". A 300-character
	 * string gives ceil(296/255)+2 = 4 segments.
	 */
	private static String hashKey(String key) {
		String hashString = String.format("%x", key.hashCode())
				// Android Base64.URL_SAFE flag use '-' instead of '/'
				+ Base64.encodeToString(key.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);

		int length = hashString.length();
		String[] levels;

		if (length <= 2) {
			levels = new String[]{hashString};

		} else if (length <= 4) {
			levels = new String[]{hashString.substring(0, 2), hashString.substring(2)};

		} else {
			int count = (int) Math.ceil((length - 4) / 255d) + 2;

			levels = new String[count];

			levels[0] = hashString.substring(0, 2);
			levels[1] = hashString.substring(2, 4);

			for (int i = 2; i < count; i++) {
				int begin = 4 + (i - 2) * 255;
				int end = begin + 255;
				if (end > length) {
					end = length;
				}
				levels[i] = hashString.substring(begin, end);
			}
		}

		return TextUtils.join("/", levels);
	}

	public V get(String key) {
		File file = fileFor(key);
		return reader.read(file);
	}

	public void put(String key, V value) {
		File file = fileFor(key);
		value.writeTo(file);
	}

	private File fileFor(String key) {
		return new File(dirName + File.separator + hashKey(key));
	}
}
