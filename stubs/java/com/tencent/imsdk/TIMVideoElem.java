// Stand-in for the Tencent IM SDK (imsdk, old TIM v4 API), whose native code cannot run here: in-process, in-memory IM.
package com.tencent.imsdk;

import java.io.IOException;

public class TIMVideoElem extends TIMElem {
    private TIMVideo video;
    private TIMSnapshot snapshot;
    private String videoPath = "";
    private String snapshotPath = "";

    public TIMVideo getVideoInfo() {
        return video;
    }

    public void setVideo(TIMVideo video) {
        this.video = video;
    }

    public TIMSnapshot getSnapshotInfo() {
        return snapshot;
    }

    public void setSnapshot(TIMSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }

    @Override
    void upload() throws IOException {
        if (video == null || snapshot == null) {
            throw new IOException("video or snapshot info not set");
        }
        video.upload(videoPath);
        snapshot.upload(snapshotPath);
    }

    @Override
    TIMElem receivedCopy() {
        TIMVideoElem copy = new TIMVideoElem();
        copy.video = video;
        copy.snapshot = snapshot;
        return copy;
    }
}
