// Stand-in for the Tencent IM SDK (imsdk, old TIM v4 API), whose native code cannot run here: in-process, in-memory IM.
package com.tencent.imsdk;

public class TIMLocationElem extends TIMElem {
    private String desc = "";
    private double latitude;
    private double longitude;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Location;
    }

    @Override
    TIMElem receivedCopy() {
        TIMLocationElem copy = new TIMLocationElem();
        copy.desc = desc;
        copy.latitude = latitude;
        copy.longitude = longitude;
        return copy;
    }
}
