// Stand-in for the Tencent IM SDK (imsdk, old TIM v4 API), whose native code cannot run here: in-process, in-memory IM.
package com.tencent.imsdk;

/** Accepted and ignored: there is no offline push in-process. */
public class TIMMessageOfflinePushSettings {
    private String descr;

    public TIMMessageOfflinePushSettings setDescr(String descr) {
        this.descr = descr;
        return this;
    }
}
