package com.valnezo.cache.spi;

import java.io.File;

/**
 * This interface reads a value back from a file on disk.
 *
 */
public interface FileReader<T> {

	/**
	 * Reads a stored value back. FileCache.get returns the result unchanged.
	 */
	T read(File file);
}
