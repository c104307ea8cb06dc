/*
 * Public static entry points for the SDK. Each one forwards its arguments unchanged to SdkCore,
 * which carries out initialization, user setup, stopping, binding an activity or search view,
 * image display and listener registration. The class itself holds no state, so every call's effect
 * depends only on SdkCore.
 */
package com.valnezo.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.valnezo.sdk.callback.ImageLoadCallback;
import com.valnezo.sdk.callback.event.SdkListener;
import com.valnezo.sdk.constant.DTGender;
import com.valnezo.sdk.listener.SendListener;
import com.valnezo.sdk.widget.DTImageView;
import com.valnezo.sdk.widget.SearchEditText;

import org.json.JSONObject;

public class SdkFacade
{
    /**
     * SDK 初始化。
     */
    public static void initialize(Context context, String appKey, String appSecret)
    {
        SdkCore.initialize(context, appKey, appSecret);
    }

    /**
     * Registers the event listener by handing it straight to SdkCore; nothing is stored in this
     * class.
     */
    public static void setListener(SdkListener cb)
    {
        SdkCore.setListener(cb);
    }

    /**
     * 设置用户信息。
     */
    public static void setUser(String userId, String userName, DTGender gender, String address, String email, String phone, JSONObject b2c)
    {
        SdkCore.setUser(userId, userName, gender, address, email, phone, b2c);
    }

    /**
     * 停止 SDK。
     */
    public static void stop()
    {
        SdkCore.stop();
    }

    /**
     * 绑定 activity
     */
    public static void bindActivity(Activity activity)
    {
        SdkCore.bindActivity(activity);
    }

    /**
     * 绑定搜索输入框
     */
    public static void bindView(final View rootView, SearchEditText edit)
    {
        SdkCore.bindView(rootView, edit);

    }

    /**
     * Image size, sticker token, target view and load callback pass through as given; this method
     * does no checking of its own.
     */
    public static void showImage(String url, String stickerToken, final DTImageView view, int width, int height, ImageLoadCallback cb){
        SdkCore.showImage(url, stickerToken, view, width, height, cb);
    }

    /**
     * Send-status listener registration is likewise only forwarded to SdkCore.
     */
    public static void setStatusListener(SendListener l)
    {
        SdkCore.setStatusListener(l);
    }

}
