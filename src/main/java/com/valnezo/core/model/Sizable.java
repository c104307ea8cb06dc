package com.valnezo.core.model;

/**
 * An item with a natural size; the carousel scales it to its height keeping the aspect ratio.
 */
public interface Sizable {

    /**
     * Writes the width into size[0] and the height into size[1].
     */
    void getSize(int[] size);
}
