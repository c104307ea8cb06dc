// Stand-in for the not-served SiliCompressor: "compresses" a video by copying it unchanged into the destination.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

public class SiliCompressor {

    private final Context mContext;

    private SiliCompressor(Context context) {
        mContext = context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /**
     * Copies the video into destinationDir under a new name and returns the copy's path. If the copy
     * fails the path is still returned, and no file (or a partial one) is there, as when the real
     * compression fails.
     */
    public String compressVideo(String videoFilePath, String destinationDir) throws URISyntaxException {
        String name = new File(videoFilePath).getName();
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot) : ".mp4";
        File destination = new File(destinationDir, "VIDEO_" + System.currentTimeMillis() + extension);
        destination.getParentFile().mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(videoFilePath);
            out = new FileOutputStream(destination);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(in);
            close(out);
        }
        return destination.getPath();
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
