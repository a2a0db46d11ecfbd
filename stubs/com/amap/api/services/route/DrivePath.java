// Stand-in for the AMap (Gaode) search SDK: driving routes are computed locally (see RouteSearch).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/** A driving path through the given points. */
public class DrivePath {
    private final List<LatLonPoint> points;
    private final float distance;

    DrivePath(List<LatLonPoint> points, float distance) {
        this.points = points;
        this.distance = distance;
    }

    public List<LatLonPoint> getPolyline() {
        return points;
    }

    /** In metres. */
    public float getDistance() {
        return distance;
    }
}
