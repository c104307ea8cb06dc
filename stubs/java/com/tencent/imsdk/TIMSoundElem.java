// Stand-in for the Tencent IM SDK (imsdk, old TIM v4 API), whose native code cannot run here: in-process, in-memory IM.
package com.tencent.imsdk;

import java.io.File;
import java.io.IOException;

public class TIMSoundElem extends TIMElem {
    private String path = "";
    private long duration;
    private String uuid;
    private File stored;

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Set when the message is sent. */
    public String getUuid() {
        return uuid;
    }

    public void getSoundToFile(String path, TIMCallBack cb) {
        IMServer.download(stored, path, null, cb);
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }

    @Override
    void upload() throws IOException {
        if (stored == null) {
            stored = IMServer.upload(path);
            uuid = IMServer.newUuid();
        }
    }

    @Override
    TIMElem receivedCopy() {
        TIMSoundElem copy = new TIMSoundElem();
        copy.duration = duration;
        copy.uuid = uuid;
        copy.stored = stored;
        return copy;
    }
}
