package com.valnezo.store.emoji;

import com.valnezo.sdk.codec.SessionIds;

/**
 * The sticker code of a message element and the view session it is counted in.
 */
public class EmojiSessionInfo {

    public final String code;
    public final String sessionId;

    /**
     * Private so every instance comes from parse; code keeps the parsed value unchanged, and the
     * session id comes from SessionIds.
     */
    private EmojiSessionInfo(String code, String sessionId) {
        this.code = code;
        this.sessionId = sessionId;
    }

    /**
     * The value is the sticker code; each showing gets a session of its own.
     */
    public static EmojiSessionInfo parse(String value) {
        return new EmojiSessionInfo(value, SessionIds.create(false, value));
    }
}
