// Stand-in for the not-served Baidu Map SDK: the coordinate systems the SDK can work in.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
