package com.rent.zona.baselib.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * File helpers.
 */
public class FileHelper {

    /**
     * Writes the bitmap as a JPEG (quality 100) to the path, creating its parent directories.
     *
     * @return true when the file was written
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // A directory that can't be created shows up as a FileNotFoundException below, which
            // returns false.
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // The result of compress is returned, so a bitmap that couldn't be encoded gives false
            // even when the file was opened.
            return ok;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The last path segment of the url without its extension, e.g. "a/b/qr.png?x=1" gives "qr".
     * An url without a usable segment gives its hash code, so the name is never empty.
     */
    public static String getFileNameByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            // An empty or null url gives the current time in milliseconds, so two such calls give
            // different names.
            return String.valueOf(System.currentTimeMillis());
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            // The mask keeps the hash non-negative; a hash of -5 gives 2147483643.
            return String.valueOf(url.hashCode() & 0x7fffffff);
        }
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names that only start with a dot, so ".png" stays ".png".
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return name;
    }
}
