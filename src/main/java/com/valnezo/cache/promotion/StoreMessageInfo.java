/*
 * Wraps one store message result, parsed from a server response through JSON_PARSER, written to a
 * cache file with writeTo and read back with FILE_READER. The file holds a digest of the JSON
 * bytes ahead of the JSON, and the reader returns nothing when the digest does not verify.
 */
package com.valnezo.cache.promotion;

import com.valnezo.sdk.cache.ContentDigest;
import com.valnezo.cache.io.FileWritable;
import com.valnezo.cache.spi.FileReader;
import com.valnezo.sdk.cache.spi.JsonFieldParser;
import com.valnezo.cache.spi.Supplier;
import com.valnezo.sdk.json.JsonEncodable;
import com.valnezo.util.JsonBuilder;
import com.valnezo.util.JsonReader;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class StoreMessageInfo implements JsonEncodable, FileWritable {

    public static final JsonFieldParser<StoreMessageInfo> JSON_PARSER = new ResultParser();
    public static final FileReader<StoreMessageInfo> FILE_READER = new ResultFileReader();
    private static final Supplier<Long> TIME_SUPPLIER = new CurrentTimeSupplier();

    public final String code;
    public final int imageType;
    public final HintItem promotionInfo;
    public final long locallyFetchedTime;

    public StoreMessageInfo(JSONObject json) {
        JsonReader reader = new JsonReader(json);

        this.code = reader.getStringOr("code", (String) null);
        this.imageType = reader.getInt("image_type", 0);
        this.promotionInfo = reader.read("promotion_info", HintItem.PARSER);
        // A server response without this key is stamped with the current time, while a copy
        // reloaded from file keeps the stamp that toJson saved.
        this.locallyFetchedTime = reader.getLongOr("locally_fetched_time", TIME_SUPPLIER);
    }

    public StoreMessageInfo() {
        this.code = null;
        this.imageType = 0;
        this.promotionInfo = null;
        this.locallyFetchedTime = System.currentTimeMillis();
    }

    /**
     * code is not written, so an instance reloaded from its cache file has a null code.
     */
    @Override
    public JSONObject toJson() {
        return new JsonBuilder()
                .putInt("image_type", imageType)
                .putEncodable("promotion_info", promotionInfo)
                .put("locally_fetched_time", locallyFetchedTime)
                .json;
    }

    @Override
    public void writeTo(File file) {
        try {
            if (file.exists()) {
                com.valnezo.sdk.util.FileUtils.delete(file);
            }
            File parentFile = file.getParentFile();
            // A non-directory at the parent path is deleted so that mkdirs can create the
            // directory in its place.
            if (!parentFile.isDirectory()) {
                parentFile.delete();
            }
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            byte[] jsonByte = toJson().toString().getBytes("UTF-8");
            ContentDigest aes = new ContentDigest();
            aes.update(jsonByte);
            // ResultFileReader reads exactly 16 bytes as the digest before the JSON.
            byte[] digest = aes.digest();

            // Nothing is written when no digest is produced, and any failure is only printed.
            if (digest != null) {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(digest);
                fileOutputStream.write(jsonByte);
                fileOutputStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
