// Stand-in for the Tencent IM SDK (imsdk, old TIM v4 API), whose native code cannot run here: in-process, in-memory IM.
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];
    private String desc = "";

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }

    @Override
    TIMElem receivedCopy() {
        TIMCustomElem copy = new TIMCustomElem();
        copy.data = data == null ? null : data.clone();
        copy.desc = desc;
        return copy;
    }
}
