// Stand-in for the not-served Baidu Location SDK: one location fix as LocationClient delivers it.
package com.baidu.location;

/**
 * Holds one fix, set once through its constructor, whereas the SDK's own class is filled through
 * setters.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int mLocType;
    private final double mLatitude;
    private final double mLongitude;
    private final String mCity;
    private final float mRadius;
    private final float mDirection;

    public BDLocation(int locType, double latitude, double longitude, String city, float radius, float direction) {
        mLocType = locType;
        mLatitude = latitude;
        mLongitude = longitude;
        mCity = city;
        mRadius = radius;
        mDirection = direction;
    }

    public int getLocType() {
        return mLocType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getCity() {
        return mCity;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return mRadius;
    }

    /** Heading in degrees. */
    public float getDirection() {
        return mDirection;
    }
}
