/*
 * Callback for a fetched list of messages, or an error text.
 */
package com.renratra.intersection.manager.im;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

public interface OnGetMSGListListener {
    void onGetMSGList(List<TIMMessage> list);

    void onErr(String errInfo);
}
