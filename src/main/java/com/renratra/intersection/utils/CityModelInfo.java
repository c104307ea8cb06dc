package com.renratra.intersection.utils;

/**
 * A city of the city chooser, read with fastjson from assets/province.json (keys class_name,
 * class_lette, lng, lat) and handed between screens as JSON.
 */
public class CityModelInfo {

    private String class_name;
    /**
     * Initial letter of the name, used to group the list.
     */
    private String class_lette;
    /**
     * Longitude and latitude stay as the JSON text; nothing here parses them into numbers.
     */
    private String lng;
    private String lat;

    /**
     * fastjson fills this object through the setters after creating it with this constructor.
     */
    public CityModelInfo() {
    }

    /**
     * Only the name is set; the letter and the coordinates stay null.
     */
    public CityModelInfo(String class_name) {
        this.class_name = class_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClass_lette() {
        return class_lette;
    }

    public void setClass_lette(String class_lette) {
        this.class_lette = class_lette;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
