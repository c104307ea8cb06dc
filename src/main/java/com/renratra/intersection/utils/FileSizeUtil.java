package com.renratra.intersection.utils;

import java.io.File;

/**
 * File sizes.
 */
public class FileSizeUtil {

    /**
     * Size in bytes: a file's length, a folder's files added up, 0 when it doesn't exist.
     */
    public static long getFileSize(File file) throws Exception {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null when a folder can't be read, and such a folder adds 0.
        if (children != null) {
            for (File child : children) {
                // The recursion reaches files at every depth of subfolders.
                size += getFileSize(child);
            }
        }
        return size;
    }
}
