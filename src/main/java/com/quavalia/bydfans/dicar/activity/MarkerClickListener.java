/*
 * Binds one map marker to a click handler, so that tapping the view asks the map activity to
 * navigate to that marker.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

import com.amap.api.maps2d.model.Marker;

class MarkerClickListener implements View.OnClickListener {
    
    final BBSMyLocationMapActvity activity;
    final Marker marker; 
    
    MarkerClickListener(BBSMyLocationMapActvity activity, Marker marker) {
        this.activity = activity;
        this.marker = marker;
    }

    @Override
    public void onClick(View v) {
        activity.navigateTo(marker);
    }
}
