package com.quavalia.bydfans.home.functions.amap;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sets the route end from the tapped suggestion. The tapped title is looked up in activity.poiItems,
 * since the position refers to the dropdown's filtered list.
 */
class EndPoiItemClickListener implements AdapterView.OnItemClickListener {

    final RoadStatusMapActivity activity;

    EndPoiItemClickListener(RoadStatusMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String title = String.valueOf(parent.getItemAtPosition(position));
        for (int i = 0; i < activity.poiItems.size(); i++) {
            if (title.equals(activity.poiItems.get(i).getTitle())) {
                activity.endPoint = activity.poiItems.get(i).getLatLonPoint();
                return;
            }
        }
    }
}
