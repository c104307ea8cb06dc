// Stand-in for the not-served BQMM (com.melink) SDK: the fields of an analytics event.
package com.melink.sop.api.models.open.forms;

public class BQMMEventParam {

    private String sessionId;
    private String emojiCode;
    private int count;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setEmojiCode(String emojiCode) {
        this.emojiCode = emojiCode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "session=" + sessionId + " code=" + emojiCode + " count=" + count;
    }
}
