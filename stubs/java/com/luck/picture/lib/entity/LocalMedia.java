// Stand-in for the not-served PictureSelector 2.x: one picked file, Serializable so it travels in the result Intent.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private final String path;
    private final long duration;
    private final int mimeType;
    private final String pictureType;
    private final int width;
    private final int height;
    private String compressPath;
    private String cutPath;

    /**
     * @param duration    length in milliseconds (0 for pictures)
     * @param mimeType    a PictureMimeType kind: 1 image, 2 video, 3 audio
     * @param pictureType the MIME type, e.g. "image/jpeg" or "video/mp4"
     */
    public LocalMedia(String path, long duration, int mimeType, String pictureType, int width, int height) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    /** Marks the media as compressed into the given file. */
    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    public String getCutPath() {
        return cutPath;
    }

    /** Marks the media as cropped into the given file. */
    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public boolean isCut() {
        return cutPath != null;
    }

    public long getDuration() {
        return duration;
    }

    public int getMimeType() {
        return mimeType;
    }

    public String getPictureType() {
        return pictureType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
