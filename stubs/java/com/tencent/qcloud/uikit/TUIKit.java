// Stand-in for the old TUIKit (com.tencent.qcloud.uikit, a source module, not served), over the in-process IM stand-in.
package com.tencent.qcloud.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;

import java.util.List;

/**
 * Keeps the configs and forwards the IM's new messages, conversation refreshes and read receipts to
 * the IMEventListener the configs hold at that moment.
 */
public class TUIKit {
    private static BaseUIKitConfigs sBaseConfigs;
    private static boolean sForwarding;

    /**
     * Context and sdkAppId are ignored and nothing is initialised, unlike TUIKit, whose init
     * starts the IM SDK with them; a later call only swaps the configs, as sForwarding stops the
     * listeners being added twice.
     */
    public static void init(Context context, int sdkAppId, BaseUIKitConfigs configs) {
        sBaseConfigs = configs;
        if (sForwarding) {
            return;
        }
        sForwarding = true;
        TIMManager manager = TIMManager.getInstance();
        manager.addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                IMEventListener l = listener();
                if (l != null) {
                    l.onNewMessages(msgs);
                }
                return false;
            }
        });
        manager.setRefreshListener(new TIMRefreshListener() {
            @Override
            public void onRefreshConversation(List<TIMConversation> conversations) {
                IMEventListener l = listener();
                if (l != null) {
                    l.onRefreshConversation(conversations);
                }
            }
        });
        manager.setMessageReceiptListener(new TIMMessageReceiptListener() {
            @Override
            public void onRecvReceipt(List<TIMMessageReceipt> receipts) {
                IMEventListener l = listener();
                if (l != null) {
                    l.onMessageReceiptListener(receipts);
                }
            }
        });
    }

    public static BaseUIKitConfigs getBaseConfigs() {
        return sBaseConfigs;
    }

    private static IMEventListener listener() {
        BaseUIKitConfigs configs = sBaseConfigs;
        return configs == null ? null : configs.getIMEventListener();
    }
}
