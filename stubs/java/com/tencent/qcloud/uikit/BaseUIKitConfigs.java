// Stand-in for the old TUIKit (com.tencent.qcloud.uikit, a source module, not served), over the in-process IM stand-in.
package com.tencent.qcloud.uikit;

public class BaseUIKitConfigs {
    private IMEventListener imEventListener;

    public static BaseUIKitConfigs getDefaultConfigs() {
        return new BaseUIKitConfigs();
    }

    public IMEventListener getIMEventListener() {
        return imEventListener;
    }

    public void setIMEventListener(IMEventListener listener) {
        imEventListener = listener;
    }
}
