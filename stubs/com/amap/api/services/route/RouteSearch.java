// Stand-in for the AMap (Gaode) search SDK: driving routes are computed locally.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

/**
 * A driving route is one path from the start through the pass points to the target, its length the
 * sum of the straight legs; it is answered on the main thread with code 0.
 */
public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;
        final List<LatLonPoint> passedBy;

        /**
         * The avoid areas and avoid road are dropped, and mode is stored but never read, so unlike
         * the SDK none of them changes the path.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy, List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedBy = passedBy;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        final OnRouteSearchListener l = listener;
        PlaceData.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                List<LatLonPoint> points = new ArrayList<>();
                points.add(query.fromAndTo.from);
                if (query.passedBy != null) {
                    points.addAll(query.passedBy);
                }
                points.add(query.fromAndTo.to);
                float distance = 0;
                for (int i = 1; i < points.size(); i++) {
                    distance += PlaceData.distance(points.get(i - 1), points.get(i));
                }
                List<DrivePath> paths = new ArrayList<>();
                paths.add(new DrivePath(points, distance));
                l.onDriveRouteSearched(new DriveRouteResult(query.fromAndTo.from, query.fromAndTo.to, paths), PlaceData.OK);
            }
        });
    }
}
