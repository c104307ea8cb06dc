// Stand-in for the not-served Baidu Search SDK: one place in a search result.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String city;
    public String address;
    public LatLng location;

    public PoiInfo(String name, String city, String address, LatLng location) {
        this.name = name;
        this.city = city;
        this.address = address;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
