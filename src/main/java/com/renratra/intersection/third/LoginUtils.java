/*
 * Relays a third-party login result, as an open id plus a login-type string, to the one listener
 * currently set. The single shared instance is created lazily through a holder class and registers
 * itself on the app bus when constructed.
 */
package com.renratra.intersection.third;

import com.renratra.intersection.bus.AppBus;

public class LoginUtils {

    public interface LoginType {
        String WeChat = "weChat";
        String WB = "weibo";
        String QQ = "qq";
    }

    /**
     * Only one listener is kept; setting another replaces it, and setting null drops results.
     */
    private OnLoginListener mListener;

    private static class Instance {
        private static LoginUtils mInstance = new LoginUtils();
    }

    public LoginUtils() {
        AppBus.register(this);
    }

    public static LoginUtils getInstance() {
        return Instance.mInstance;
    }

    /**
     * Parameters come in as (openId, type) but are passed to the listener as (type, openId); with
     * no listener set the result is dropped.
     */
    public void onAuth(String openId, String type) {
        if (mListener != null) mListener.onLogin(type, openId);
    }

    public void setListener(OnLoginListener listener) {
        mListener = listener;
    }

    public interface OnLoginListener {
        void onLogin(String type, String openId);
    }
}
