// Stand-in for the Tencent IM SDK (imsdk, old TIM v4 API), whose native code cannot run here: in-process, in-memory IM.
package com.tencent.imsdk;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path = "";
    private ArrayList<TIMImage> imageList = new ArrayList<>();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Empty until the message is sent; then a Thumb and an Original entry. */
    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }

    @Override
    void upload() throws IOException {
        if (!imageList.isEmpty()) {
            return;
        }
        File stored = IMServer.upload(path);
        String uuid = IMServer.newUuid();
        // The thumb shares the original's stored file, unscaled, and no Large entry is made. The
        // SDK's upload gives three sizes.
        imageList.add(new TIMImage(TIMImageType.Thumb, uuid + "_thumb", stored));
        imageList.add(new TIMImage(TIMImageType.Original, uuid, stored));
    }

    @Override
    TIMElem receivedCopy() {
        TIMImageElem copy = new TIMImageElem();
        copy.imageList = new ArrayList<>(imageList);
        return copy;
    }
}
