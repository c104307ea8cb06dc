/*
 * Adapts the SDK send callback into a listener with a preparation step. mCallBack is handed to the
 * SDK and forwards its error and success to the abstract methods. onReady stores the entity being
 * sent and runs onSendBefore on it.
 */
package com.renratra.intersection.manager.im;

import com.renratra.intersection.manager.im.entity.ChatEntity;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

public abstract class OnSendMessageListener {
    /**
     * Each listener owns its own SDK callback, whose calls reach this listener's onError and
     * onSuccess.
     */
    public TIMValueCallBack<TIMMessage> mCallBack = new TIMValueCallBack<TIMMessage>() {
        @Override
        public void onError(int i, String s) {
            OnSendMessageListener.this.onError(i, s);

        }

        @Override
        public void onSuccess(TIMMessage timMessage) {
            OnSendMessageListener.this.onSuccess(timMessage);

        }
    };
    public ChatEntity mEntity;

    /**
     * Stores the entity so the result callbacks can read it through mEntity, then lets the
     * subclass prepare it.
     */
    public void onReady(ChatEntity entity) {
        mEntity = entity;
        onSendBefore(mEntity);
    }

    public abstract void onSendBefore(ChatEntity timMessage);

    public abstract void onError(int code, String e);

    public abstract void onSuccess(TIMMessage timMessage);
}
