/*
 * Names the keys for stored app values such as user info, filter settings and ads as short numeric
 * strings. Each value must stay unique, and changing one means data written under the old key is
 * no longer found through that constant.
 */
package com.renratra.intersection.storage;

public interface PrefKey {

    /**
     * 用户信息
     */
    String USER_INFO = "1";
    /**
     * aes key
     */
    String AES_KEY = "2";
    /**
     * 闪屏图盘
     */
    String SPLASH_PNG = "3";
    /**
     * 发布位置信息记录
     */
    String PUB_POSITION = "4";

    /**
     * 置顶会话列表
     */
    String CONVERSATION_TOP = "5";

    /**
     * 发现页filter，排序
     */
    String FOUND_SORT = "6";
    /**
     * 发现页filter，性别
     */
    String FOUND_SEX = "7";
    /**
     * 发现页filter，年龄，最小值
     */
    String FOUND_AGE_MIN = "8";
    /**
     * 发现页filter，年龄，最大值
     */
    String FOUND_AGE_MAX = "9";
    /**
     * 发现页filter，距离
     */
    String FOUND_DISTANCE = "10";
    /**
     * 首页广告
     */
    String AD_PIC = "11";
    /**
     * 登录后庄内广告
     */
    String AD_PIC_1 = "13";
    /**
     * XG token
     */
    String XG_TOKEN = "12";

}
