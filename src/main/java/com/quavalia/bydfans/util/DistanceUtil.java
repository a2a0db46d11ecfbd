/*
 * Uses the haversine formula on a sphere with the WGS84 equatorial radius, so results are in
 * metres.
 */
package com.quavalia.bydfans.util;

/** Great-circle distance between two points given in degrees. */
public class DistanceUtil {
    private static final double EARTH_RADIUS_M = 6378137.0;

    /** @return the distance in metres */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // a and b are the latitude and longitude differences, and s is the central angle in
        // radians. For example, one degree of latitude gives about 111 km.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS_M;
    }
}
