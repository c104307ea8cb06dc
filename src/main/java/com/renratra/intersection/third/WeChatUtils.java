/*
 * Wraps the WeChat open SDK for login authorization, payment and image sharing through one shared
 * IWXAPI held in mApi. Only register and registerAndLogin create that object through init, so pay
 * and shareBitmap expect one of them to have run first. Login stores a random state that
 * isStateSame later checks against the response. Payment builds and signs the request on the
 * client before sending it.
 */
package com.renratra.intersection.third;

import android.content.Context;
import android.graphics.Bitmap;

import cc.shinichi.library.tool.utility.text.MD5Util;

import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.UUID;

/**
 * 微信相关跳转及鉴权
 */

public class WeChatUtils {

    /**
     * app_id
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Created lazily under the class lock.
     */
    private static WeChatUtils mInstance;

    private IWXAPI mApi;

    private final String mPartnerId = "YOUR_PARTNER_ID";


    private final String mPayKey = "YOUR_PAY_KEY";

    public WeChatUtils() {
    }

    public static WeChatUtils getInstance() {
        synchronized (WeChatUtils.class) {
            if (null == mInstance) {
                mInstance = new WeChatUtils();
            }
        }
        return mInstance;
    }

    /**
     * 获取 IWXAPI
     */
    public IWXAPI getWXApi(Context context) {
        // Returns a new IWXAPI on every call, separate from the shared mApi.
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        return api;
    }

    /**
     * 初始化 IWXAPI
     */
    private void init(Context context) {
        // Created once; the contexts of later calls are ignored.
        if (null == mApi) {
            mApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        }
    }


    /**
     * 注册到微信
     */
    public void register(Context context) {
        init(context);
        // Returns without registering when the app is missing, and shows no message here.
        if (!mApi.isWXAppInstalled()) {
            return;
        }
        mApi.registerApp(APP_ID);
    }

    /**
     * State of the latest auth request; it stays empty until registerAndLogin runs, and each new
     * request overwrites it, so only the newest response matches.
     */
    private String mRepState = "";


    /**
     * 进行登录验证
     */
    public void registerAndLogin(Context context) {
        init(context);
        if (!mApi.isWXAppInstalled()) {
            ActivityUIHelper.toast("请先安装微信!", context);
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        mRepState = UUID.randomUUID().toString();
        req.state = mRepState;
        mApi.sendReq(req);
    }

    /**
     * Before any login request only an empty string matches, and a null response never does.
     */
    public boolean isStateSame(String stateResp) {
        return mRepState.equals(stateResp);
    }

    // ————————支付相关

    /**
     * 支付
     */
    public void pay(String prepayId, Context context) {
        // Uses mApi directly, so init must already have run through register or registerAndLogin.
        if (!mApi.isWXAppInstalled()) {
            ActivityUIHelper.toast("请先安装微信!", context);
            return;
        }
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = mPartnerId;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = getRandomString(28);
        // The timestamp is in seconds, not milliseconds.
        req.timeStamp = System.currentTimeMillis() / 1000 + "";
        // The fields are joined in alphabetical key order, the pay key is appended, and the MD5
        // hex is uppercased to form the sign.
        String sign = "appid=" + APP_ID + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp;
        sign = MD5Util.md5Encode(sign + "&key=" + mPayKey);
        req.sign = sign.toUpperCase();
        mApi.sendReq(req);
    }

    public static String getRandomString(int length) {
        // 26 lowercase, 26 uppercase and 10 digits give 62 characters, so nextInt(62) can pick
        // each index 0 to 61; a length of 0 returns "".
        String str = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }


    // ________________微信分享

    /**
     * 微信分享目标
     */
    public enum ShareType {
        FRIEND, // 好友
        CIRCLE  // 朋友圈
    }

    /**
     * 将图片分享至微信
     */
    public void shareBitmap(Context context, Bitmap shareMap, ShareType shareType) {
        WXImageObject imageObject = new WXImageObject(shareMap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // The thumbnail is always 150 by 150 whatever the aspect ratio, and it is taken before
        // shareMap is recycled, so callers must not use shareMap after this call.
        Bitmap thumb = Bitmap.createScaledBitmap(shareMap, 150, 150, true);
        shareMap.recycle(); // 回收图片
        // Passing true recycles the thumbnail once its bytes are taken.
        msg.thumbData = bmpToByteArray(thumb, true); // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Timestamp plus UUID gives each share request its own transaction id.
        String transaction = "img" + String.valueOf(System.currentTimeMillis()) + UUID.randomUUID().toString(); // 唯一标识
        req.transaction = transaction;
        req.message = msg;
        if (shareType == ShareType.FRIEND) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            // Falls back to the chat scene unless the installed app reports a supported API above
            // this threshold.
            req.scene = mApi.getWXAppSupportAPI() > 0x21020001 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        }
        mApi.sendReq(req);
    }

    /**
     * 将bitmap转化为byte数组
     *
     * @param recycle 是否回收bitmap
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            bmp.recycle();
        }
        byte[] thumb = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return thumb;
    }
}
