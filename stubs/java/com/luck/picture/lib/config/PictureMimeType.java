// Stand-in for the not-served PictureSelector 2.x: media kinds (0 all, 1 image, 2 video, 3 audio).
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /**
     * The kind of a MIME type such as "image/jpeg" or "video/mp4": 2 video, 3 audio, otherwise 1
     * (image).
     */
    public static int isPictureType(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return ofVideo();
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return ofAudio();
        }
        return ofImage();
    }

    /** The preview kind for a MIME type; the same mapping as {@link #isPictureType(String)}. */
    public static int pictureToVideo(String pictureType) {
        return isPictureType(pictureType);
    }
}
