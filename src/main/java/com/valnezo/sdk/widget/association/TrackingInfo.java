package com.valnezo.sdk.widget.association;

/**
 * What an image's showing is reported as, once it has loaded.
 */
public class TrackingInfo {

    public final String id;
    public final String url;
    public final String source;
    public final String channel;

    /**
     * The argument order is id, url, source, channel; AsyncImageView reports them as id, source,
     * channel, url.
     */
    public TrackingInfo(String id, String url, String source, String channel) {
        this.id = id;
        this.url = url;
        this.source = source;
        this.channel = channel;
    }
}
