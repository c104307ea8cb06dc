// Stand-in for the old TUIKit (com.tencent.qcloud.uikit, a source module, not served), over the in-process IM stand-in.
package com.tencent.qcloud.uikit;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;

import java.util.List;

/** IM events for the app; override the ones wanted. */
public abstract class IMEventListener {

    public void onForceOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onConnected() {
    }

    public void onDisconnected(int code, String desc) {
    }

    public void onWifiNeedAuth(String name) {
    }

    public void onRefreshConversation(List<TIMConversation> conversations) {
    }

    public void onNewMessages(List<TIMMessage> msgs) {
    }

    public void onMessageReceiptListener(List<TIMMessageReceipt> receiptList) {
    }
}
