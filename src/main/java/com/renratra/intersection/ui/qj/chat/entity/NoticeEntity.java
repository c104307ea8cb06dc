package com.renratra.intersection.ui.qj.chat.entity;

/**
 * A QJ notice: type 1 a paid match of a user one distributed, otherwise a cancelled application.
 */
public class NoticeEntity {
    /**
     * 1 is a paid match. Any other value, including 0 when the key is missing, is treated as a
     * cancelled application.
     */
    private int type;
    private String nickname;
    private String create_time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
