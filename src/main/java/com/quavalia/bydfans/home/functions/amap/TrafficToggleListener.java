/*
 * Flips the map's traffic layer on each click by reading its current state and setting the
 * opposite, so two clicks restore the original view.
 */
package com.quavalia.bydfans.home.functions.amap;

import android.view.View;

class TrafficToggleListener implements View.OnClickListener {

    final RoadStatusMapActivity activity;

    TrafficToggleListener(RoadStatusMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isTraffic = activity.aMap.isTrafficEnabled();
        if (isTraffic) {
            activity.aMap.setTrafficEnabled(false);
        } else {
            activity.aMap.setTrafficEnabled(true);
        }
    }
}
