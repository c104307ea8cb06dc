/*
 * Mutable holder for one place: coordinates as doubles, radius and direction as floats, and three
 * text fields. It has no logic, and nothing here checks that the values are in range.
 */
package com.renratra.intersection.entity;

/**
 * A place: the current location (MyLocationManager) or a nearby place found by the map search.
 */
public class LocationEntity {
    /**
     * Numbers default to 0, so an object whose setters were never called reports latitude and
     * longitude 0, 0 instead of a missing position.
     */
    private double latitude;
    private double longitude;
    private float radius;
    private float direction;
    /**
     * Text fields start null.
     */
    private String city;
    private String name;
    private String des;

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

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
