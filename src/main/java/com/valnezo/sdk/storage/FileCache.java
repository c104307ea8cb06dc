package com.valnezo.sdk.storage;

import android.content.Context;

import com.valnezo.cache.promotion.StoreMessageInfo;
import com.valnezo.cache.util.CacheFiles;
import com.valnezo.sdk.util.FileUtils;

import java.io.File;

/**
 * The file cache of sticker infos (the tree's cache.db.FileCache) in the SDK's cache directory.
 */
public class FileCache extends com.valnezo.cache.db.FileCache<StoreMessageInfo> {

    static final String DIR_NAME = "sticker_info";

    private final File dir;

    public FileCache(Context context) {
        // The directory, named sticker_info, comes from CacheFiles.
        this(CacheFiles.getCacheFile(context, DIR_NAME));
    }

    private FileCache(File dir) {
        super(dir.getPath(), StoreMessageInfo.FILE_READER);
        this.dir = dir;
    }

    /**
     * Drops every cached info (a new user may see other promotions); they are fetched again.
     */
    public void refresh() {
        // Deletes the whole directory, not just the files in it.
        FileUtils.delete(dir);
    }
}
