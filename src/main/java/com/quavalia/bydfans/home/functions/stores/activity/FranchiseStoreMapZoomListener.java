/*
 * Click listener that animates the map camera to the current store's latitude and longitude over
 * 1000 ms.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.view.View;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

class FranchiseStoreMapZoomListener implements View.OnClickListener {
    final FranchiseStoreMapActivity activity;

    FranchiseStoreMapZoomListener(FranchiseStoreMapActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        // The CameraPosition arguments are the target, zoom 18, tilt 30 degrees and bearing 0; the
        // null callback means nothing runs when the animation ends.
        this.activity.aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(this.activity.store.getLatitude(), this.activity.store.getLongitude()), 18.0f, 30.0f, 0.0f)), 1000L, null);
    }
}
