/*
 * The three states an image load can be in: loading, ready or failed.
 */
package com.valnezo.sdk.image.loader.state;

public enum LoadState {
    LOADING,
    READY,
    FAILED
}
