/*
 * Animates the AMap view back to the user's stored position when the locate button is tapped.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.quavalia.bydfans.configs.TApplication;

class LocateMeClickListener implements View.OnClickListener {
    
    final BBSMyLocationMapActvity activity;
    
    LocateMeClickListener(BBSMyLocationMapActvity activity) {
        this.activity = activity;
    }

    /**
     * The position comes from TApplication.userInfo; bearing 0 keeps north up, and the animation
     * takes 1000 ms with no callback, so nothing runs when it ends.
     */
    @Override
    public void onClick(View v) {
        // 地图移到我的位置，同时放大地图至指定比例，视角调整到俯视角30度
        activity.aMap.animateCamera(
                CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(
                        TApplication.userInfo.getLatitude(), TApplication.userInfo.getLongitude()), 15, 30, 0)),
                1000, null);
    }
}
