// Stand-in for the AMap (Gaode) SDK's route overlay: draws a driving path as start and end markers.
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay {
    private final AMap map;
    private final LatLonPoint start, end;
    private final List<Marker> markers = new ArrayList<>();

    /**
     * The context and path go unused here, so the route's polyline, which the SDK overlay draws,
     * never appears.
     */
    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.start = start;
        this.end = end;
    }

    public void addToMap() {
        markers.add(map.addMarker(new MarkerOptions().position(new LatLng(start.getLatitude(), start.getLongitude())).title("起点")));
        markers.add(map.addMarker(new MarkerOptions().position(new LatLng(end.getLatitude(), end.getLongitude())).title("终点")));
    }

    public void removeFromMap() {
        for (Marker m : markers) {
            m.remove();
        }
        markers.clear();
    }

    /** Centres the camera between the two ends. */
    public void zoomToSpan() {
        LatLng middle = new LatLng((start.getLatitude() + end.getLatitude()) / 2, (start.getLongitude() + end.getLongitude()) / 2);
        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(middle, 12, 0, 0)), 1000, null);
    }
}
