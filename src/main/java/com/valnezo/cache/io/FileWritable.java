package com.valnezo.cache.io;

import java.io.File;

/**
 * This interface helps create a file to be saved to disk.
 */
public interface FileWritable {

	/**
	 * Stores this value in the given file. FileCache.put calls this.
	 */
	void writeTo(File file);


}
