package com.quavalia.bydfans.home.functions.amap;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sets the route start from the tapped suggestion. The position indexes activity.poiItems, which
 * is filled in the same order as the dropdown.
 */
class StartPoiItemClickListener implements AdapterView.OnItemClickListener {

    final RoadStatusMapActivity activity;

    StartPoiItemClickListener(RoadStatusMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startPoint = activity.poiItems.get(position).getLatLonPoint();
    }
}
