// Stand-in for the Tencent IM SDK (imsdk, old TIM v4 API), whose native code cannot run here: in-process, in-memory IM.
package com.tencent.imsdk;

import com.tencent.imsdk.conversation.ProgressInfo;

import java.io.File;

/** One size of an uploaded picture; the file kept by the in-process server is its download source. */
public class TIMImage {
    private final TIMImageType type;
    private final String uuid;
    private final File stored;

    TIMImage(TIMImageType type, String uuid, File stored) {
        this.type = type;
        this.uuid = uuid;
        this.stored = stored;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUrl() {
        return android.net.Uri.fromFile(stored).toString();
    }

    public void getImage(String path, TIMCallBack cb) {
        IMServer.download(stored, path, null, cb);
    }

    public void getImage(String path, TIMValueCallBack<ProgressInfo> progressCb, TIMCallBack cb) {
        IMServer.download(stored, path, progressCb, cb);
    }
}
