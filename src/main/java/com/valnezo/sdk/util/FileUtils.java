package com.valnezo.sdk.util;

import java.io.File;

public class FileUtils {

    /**
     * Deletes a file, or a directory with everything under it.
     */
    public static void delete(File file) {
        // Null for a plain file or a directory that can't be listed. Children go first, since only
        // an empty directory can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // A failed delete is not reported.
        file.delete();
    }
}
