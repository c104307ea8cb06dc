package com.rent.zona.baselib.cache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * A key-value store of strings: kept in memory and, when it has a directory, written to one file
 * per key so the values outlive the process.
 */
public class CacheManager {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final File mDir;
    /**
     * Every access is synchronized, so the map and the files are read and written under one lock.
     */
    private final Map<String, String> mMemory = new HashMap<>();

    /**
     * @param dir where values are written; null keeps them in memory only
     */
    public CacheManager(File dir) {
        mDir = dir;
        // If the directory can't be created, writes fail quietly and values live in memory only.
        if (mDir != null && !mDir.exists()) {
            mDir.mkdirs();
        }
    }

    /**
     * The stored value, or null when the key was never set.
     */
    public synchronized String getCacheDataSync(String key) {
        String value = mMemory.get(key);
        // A miss in memory falls back to the file, and a value found there is kept in memory for
        // later reads.
        if (value == null && mDir != null) {
            value = readFile(fileOf(key));
            if (value != null) {
                mMemory.put(key, value);
            }
        }
        return value;
    }

    /**
     * Stores value under key; a null value removes the key.
     */
    public synchronized void setCacheDataSync(String key, String value) {
        // A null value removes the key from memory and deletes its file.
        if (value == null) {
            mMemory.remove(key);
            if (mDir != null) {
                fileOf(key).delete();
            }
            return;
        }
        mMemory.put(key, value);
        if (mDir != null) {
            // The memory value is set first, so a failed write still serves the value for the life
            // of the process.
            writeFile(fileOf(key), value);
        }
    }

    private File fileOf(String key) {
        // The name comes from the key's hash and length; "ab" has hash 3105, hex c21, and maps to
        // "c21_2.cache".
        return new File(mDir, Integer.toHexString(key.hashCode()) + "_" + key.length() + ".cache");
    }

    private static String readFile(File file) {
        // No file means the key was never set.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), UTF_8);
        } catch (IOException e) {
            // An unreadable file reads as a missing key.
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static void writeFile(File file, String value) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(value.getBytes(UTF_8));
        } catch (IOException ignored) {
            // The value stays in memory for this process.
        } finally {
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
