// Stand-in for the Tencent IM SDK (imsdk, old TIM v4 API), whose native code cannot run here: in-process, in-memory IM.
package com.tencent.imsdk;

import java.io.File;
import java.io.IOException;

public class TIMSnapshot {
    private long width;
    private long height;
    private String uuid;
    private File stored;

    public void setWidth(long width) {
        this.width = width;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    /** Set when the message is sent. */
    public String getUuid() {
        return uuid;
    }

    public void getImage(String path, TIMCallBack cb) {
        IMServer.download(stored, path, null, cb);
    }

    void upload(String path) throws IOException {
        if (stored == null) {
            stored = IMServer.upload(path);
            uuid = IMServer.newUuid();
        }
    }
}
