package com.valnezo.sdk.model;

/**
 * An image from the store to be sent as it is (a GIF or a search suggestion); the app keeps its
 * url, id and size in the message.
 */
public class DTImage {

    private final String id;
    /**
     * image holds the image's url.
     */
    private final String image;
    /**
     * width and height are 0 when the size is unknown (see StickerConverter).
     */
    private final int width;
    private final int height;
    private final boolean animated;

    public DTImage(String id, String image, int width, int height, boolean animated) {
        this.id = id;
        this.image = image;
        this.width = width;
        this.height = height;
        this.animated = animated;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isAnimated() {
        return animated;
    }
}
