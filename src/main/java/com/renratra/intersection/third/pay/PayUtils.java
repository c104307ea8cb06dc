/*
 * Sends a payment to the WeChat or Alipay helper and holds the listeners waiting for its outcome.
 * The Alipay path reports back through onSuccess or onErr. Each of these notifies every registered
 * listener once and then removes it, so a listener hears one outcome per registration.
 */
package com.renratra.intersection.third.pay;

import android.app.Activity;

import com.renratra.intersection.third.WeChatUtils;

import java.util.ArrayList;
import java.util.List;

public class PayUtils {

    private static PayUtils mInstance;

    /**
     * Holds no duplicates and no nulls, because registerPayListener filters both.
     */
    private List<IPay> mPayListener;

    public PayUtils() {
        mPayListener = new ArrayList<>();
    }

    public static PayUtils getInstance() {
        if (null == mInstance) {
            synchronized (PayUtils.class) {
                mInstance = new PayUtils();
            }
        }
        return mInstance;
    }

    /**
     * 注册支付回调
     */
    public void registerPayListener(IPay listener) {
        // indexOf compares with equals, so registering an equal listener again is ignored.
        if (null != listener && -1 == mPayListener.indexOf(listener)) {
            mPayListener.add(listener);
        }
    }

    /**
     * 解除绑定
     */
    public void unRegisterPayListener(IPay listener) {
        if (null != listener && -1 != mPayListener.indexOf(listener)) {
            mPayListener.remove(listener);
        }
    }

    /**
     * 支付
     * @param type 支付类型
     * @param orderInfo 订单信息
     * @param activity 上下文
     * @param listener 支付回调
     */
    public void pay(PayType type, String orderInfo, Activity activity, IPay listener) {
        // Registered before dispatch so the listener is already present when the result arrives; a
        // null type then throws from the switch after this step.
        registerPayListener(listener);
        switch (type) {
            case WECHAT:
                // For WeChat the orderInfo string is used as the prepay id.
                WeChatUtils.getInstance().pay(orderInfo, activity);
                break;
            case ALIPAY:
                AliPayUtils.getInstance().pay(orderInfo, activity);
                break;
        }
    }

    /**
     * 支付成功回调
     */
    public void onSuccess() {
        // Iterates over a copy because unRegisterPayListener removes from the live list during the
        // loop. Listeners added by other pending payments are notified and removed too.
        for (IPay listener: new ArrayList<>(mPayListener)) {
            if (null != listener) {
                listener.onSuccess();
            }
            unRegisterPayListener(listener);
        }
    }

    /**
     * 支付失败
     */
    public void onErr(String msg) {
        for (IPay listener: new ArrayList<>(mPayListener)) {
            if (null != listener) {
                listener.onErr(msg);
            }
            unRegisterPayListener(listener);
        }
    }
}
