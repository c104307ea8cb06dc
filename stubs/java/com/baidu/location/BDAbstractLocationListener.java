// Stand-in for the not-served Baidu Location SDK: the listener LocationClient calls with each fix.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
