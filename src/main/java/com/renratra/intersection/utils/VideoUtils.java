package com.renratra.intersection.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Video thumbnails.
 */
public class VideoUtils {

    /**
     * The first frame of the video, or null when the file can't be read.
     */
    public static Bitmap createVideoThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The frame is taken at time 0. This may be null when the video has no readable frame.
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // A failure in release is ignored so it can't replace the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Writes the first frame of the video as a PNG to thumbPath and returns thumbPath, or null
     * when no frame could be read or written.
     */
    public static String getVideoThumb(String videoPath, String thumbPath) {
        Bitmap bitmap = createVideoThumbnail(videoPath);
        if (bitmap == null) {
            return null;
        }
        File file = new File(thumbPath);
        FileOutputStream out = null;
        try {
            // Creates or overwrites the file. Its folder must already exist, or this throws
            // IOException.
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            // The path is returned after flush. The stream is closed in finally.
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
