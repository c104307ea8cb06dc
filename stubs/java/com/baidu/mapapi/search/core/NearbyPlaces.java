// Stand-in for the not-served Baidu Search SDK (no server): builds the places the searches answer with.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Places are spread around a centre on a golden-angle spiral, nearest first, within a radius. They
 * are computed from the request alone, so the same request always gets the same places.
 */
public class NearbyPlaces {

    private static final double EARTH_RADIUS = 6371008.8;
    private static final double GOLDEN_ANGLE = 137.50776;
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    /** The city of every generated place: the same setting the location client reads. */
    public static String city() {
        return System.getProperty("intersection.location.city", "北京市");
    }

    /**
     * @param fromCentre whether the first place lies exactly on the centre (reverse geocoding) or
     *                   all places lie off it (keyword search)
     */
    public static List<PoiInfo> around(LatLng centre, int radius, int count, String namePrefix, boolean fromCentre) {
        List<PoiInfo> places = new ArrayList<>();
        String city = city();
        for (int i = 0; i < count; i++) {
            double distance = fromCentre ? (double) radius * i / count : (double) radius * (i + 1) / (count + 1);
            double bearing = (i * GOLDEN_ANGLE) % 360;
            LatLng point = i == 0 && fromCentre ? centre : offset(centre, distance, bearing);
            String address;
            if (i == 0 && fromCentre) {
                address = city + " 中心点";
            } else {
                long metres = Math.round(DistanceUtil.getDistance(centre, point));
                address = city + " 距中心" + DIRECTIONS[(int) Math.round(bearing / 45) % 8] + "方向" + metres + "米";
            }
            places.add(new PoiInfo(namePrefix + (i + 1), city, address, point));
        }
        return places;
    }

    /** The point at the given distance (metres) and bearing (degrees from north) from a start. */
    private static LatLng offset(LatLng start, double distance, double bearing) {
        double d = distance / EARTH_RADIUS;
        double b = Math.toRadians(bearing);
        double lat1 = Math.toRadians(start.latitude);
        double lng1 = Math.toRadians(start.longitude);
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d) + Math.cos(lat1) * Math.sin(d) * Math.cos(b));
        double lng2 = lng1 + Math.atan2(Math.sin(b) * Math.sin(d) * Math.cos(lat1),
                Math.cos(d) - Math.sin(lat1) * Math.sin(lat2));
        return new LatLng(Math.toDegrees(lat2), Math.toDegrees(lng2));
    }
}
