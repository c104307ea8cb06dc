/*
 * Reads a cached StoreMessageInfo from a file laid out as a 16-byte digest followed by UTF-8 JSON,
 * the layout that StoreMessageInfo.writeTo produces.
 */
package com.valnezo.cache.promotion;

import com.valnezo.sdk.cache.ContentDigest;
import com.valnezo.cache.spi.FileReader;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

final class ResultFileReader implements FileReader {

    @Override
    public Object read(File file) {
        return readInfo(file);
    }

    public StoreMessageInfo readInfo(File file) {
        try {
            byte[] digest = new byte[16];
            // A file shorter than 16 bytes gives a negative size and throws. That case, a digest
            // mismatch and invalid JSON all end in null.
            byte[] content = new byte[(int) file.length() - digest.length];
            FileInputStream fileInputStream = new FileInputStream(file);
            fileInputStream.read(digest);
            fileInputStream.read(content);
            fileInputStream.close();
            ContentDigest aes = new ContentDigest();
            aes.update(content);

            if (aes.verify(digest)) {
                JSONObject jsonResult = new JSONObject(new String(content, "UTF-8"));
                return new StoreMessageInfo(jsonResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
