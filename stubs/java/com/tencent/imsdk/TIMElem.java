// Stand-in for the Tencent IM SDK (imsdk, old TIM v4 API), whose native code cannot run here: in-process, in-memory IM.
package com.tencent.imsdk;

import java.io.IOException;

public abstract class TIMElem {

    public abstract TIMElemType getType();

    /** Uploads the element's local files to the in-process server; called once when its message is sent. */
    void upload() throws IOException {
    }

    /** The element as the receiving side sees it (no local paths of the sender). */
    abstract TIMElem receivedCopy();
}
