package com.rent.zona.baselib.configs;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Directories the library and the app write files to.
 */
public class FilePathConfig {
    private static final String IMAGE_DIR = "images";

    /**
     * The image directory under the app's external files dir, or under its internal files dir when
     * no external storage is mounted. The directory is created; the path ends with a separator.
     */
    public static String getImageCacheDir(Context context) {
        File root = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalFilesDir can return null even when storage is mounted; the internal files
            // dir is used then.
            root = context.getExternalFilesDir(null);
        }
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, IMAGE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }
}
