/*
 * Bean for one post, filled from JSON. Implementing RecycleEntity with a fixed view type of 1 lets
 * it share a list with comment rows as the header row. Nested ImagesBean entries describe its
 * media. mList is kept out of JSON in both directions and is transient, so it starts empty on
 * every instance and only local code fills it.
 */
package com.renratra.intersection.ui.dynamic.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.renratra.intersection.entity.RecycleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A post (dynamic or square post) with its author, pictures or video, likes and comment count.
 * In the detail list it is the header row (view type 1).
 */
public class DynamicEntity implements RecycleEntity {
    /**
     * The int fields read 0 when their keys are absent, so a missing value cannot be told apart
     * from a real 0.
     */
    private int p_id;
    private int user_id;
    private String nickname;
    private String avatar;
    private String userNickname;
    private String userAvatar;
    /**
     * An int here, unlike the String authStatus in DTImageEntity.
     */
    private int authStatus;
    private String content;
    private String location;
    private String create_time;
    private String time;
    private int num;
    private int giveNumber;
    private int commentNumber;
    private int userIsGive;
    private boolean anonymous;
    /**
     * Both lists stay null when the JSON omits them, unlike mList, which starts empty; callers
     * must null-check them.
     */
    private List<ImagesBean> images;
    private List<String> giveUserAvatar;

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getGiveNumber() {
        return giveNumber;
    }

    public void setGiveNumber(int giveNumber) {
        this.giveNumber = giveNumber;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public int getUserIsGive() {
        return userIsGive;
    }

    public void setUserIsGive(int userIsGive) {
        this.userIsGive = userIsGive;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public List<String> getGiveUserAvatar() {
        return giveUserAvatar;
    }

    public void setGiveUserAvatar(List<String> giveUserAvatar) {
        this.giveUserAvatar = giveUserAvatar;
    }

    /**
     * Thumbnail URLs of the images, filled by the square screens from getImages; not sent by the
     * server.
     */
    @JSONField(serialize = false, deserialize = false)
    private transient List<String> mList = new ArrayList<>();

    /**
     * The getter is also marked serialize = false so the list is not written out through it, and
     * it returns the field itself for callers to fill.
     */
    @JSONField(serialize = false)
    public List<String> getmList() {
        return mList;
    }

    /** Always 1: the dynamic is the header row of the detail list. */
    @Override
    public int getViewType() {
        return 1;
    }

    /**
     * Ignores its argument, so getViewType stays 1 whatever a list tries to set.
     */
    @Override
    public void setViewType(int viewType) {
    }

    /**
     * A picture or video of the post: type 1 video (video_cover its cover), 2 gif, else a picture;
         * mIsPNG marks a gif that turned out to be a still picture.
     */
    public static class ImagesBean {
        private int id;
        private String thumb_images;
        /**
         * An absent type reads 0, which is neither 1 nor 2, so such an entry is handled as a
         * picture.
         */
        private int type;
        private String video_cover;
        /**
         * Defaults to false; nothing in this class sets it except its setter.
         */
        private boolean mIsPNG;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getThumb_images() {
            return thumb_images;
        }

        public void setThumb_images(String thumb_images) {
            this.thumb_images = thumb_images;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public boolean ismIsPNG() {
            return mIsPNG;
        }

        public void setmIsPNG(boolean mIsPNG) {
            this.mIsPNG = mIsPNG;
        }
    }
}
