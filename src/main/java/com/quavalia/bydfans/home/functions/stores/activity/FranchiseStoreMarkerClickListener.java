/*
 * Click listener bound to one map marker that records that marker on the activity and then opens
 * ChooseMapActivity for a result.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.view.View;

import com.amap.api.maps2d.model.Marker;
import com.quavalia.bydfans.util.ActivityNavigator;

class FranchiseStoreMarkerClickListener implements View.OnClickListener {
    final Marker marker;
    final FranchiseStoreMapActivity activity;

    FranchiseStoreMarkerClickListener(FranchiseStoreMapActivity act, Marker marker) {
        this.activity = act;
        this.marker = marker;
    }

    @Override
    public void onClick(View v) {
        // Set before the launch, so navigateMarker already holds this marker when the result for
        // request code 41 comes back.
        this.activity.navigateMarker = this.marker;
        ActivityNavigator.startActivityForResult(this.activity, ChooseMapActivity.class, 41);
    }
}
