/*
 * Hides the soft keyboard and starts an asynchronous driving-route query from the activity's
 * startPoint to its endPoint; the answer arrives in RoadStatusMapActivity.onDriveRouteSearched.
 */
package com.quavalia.bydfans.home.functions.amap;

import android.view.View;

import com.amap.api.services.route.RouteSearch;
import com.quavalia.bydfans.util.ViewUtils;

class RouteSearchClickListener implements View.OnClickListener {

    final RoadStatusMapActivity activity;

    RouteSearchClickListener(RoadStatusMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.toggleSoftInput(false, activity);
        // The points are read at click time, so the query uses the last tapped suggestions or the
        // defaults.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                activity.startPoint, activity.endPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                fromAndTo, 0, null,
                null, "");// 第一个参数表示路径规划的起点和终点，
        // 第二个参数表示驾车模式，
        // 第三个参数表示途经点，
        // 第四个参数表示避让区域，
        // 第五个参数表示避让道路
        activity.routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }
}
