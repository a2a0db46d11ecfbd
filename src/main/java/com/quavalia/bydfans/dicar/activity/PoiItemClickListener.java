/*
 * Reacts to a tap on a nearby place in the map screen's list: it highlights the row, records the
 * place title for confirmation, redraws the map markers and moves the camera to the place.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;

class PoiItemClickListener implements AdapterView.OnItemClickListener {
    
    final BBSMyLocationMapActvity activity;
    
    PoiItemClickListener(BBSMyLocationMapActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter keeps the selected index, and the refresh below redraws the rows so the
        // highlight moves to this one.
        activity.adapter.setSelectedIndex(position);
        // 刷新ListView
        activity.adapter.notifyDataSetChanged();
        // 点击后将以前的点标记消除，添加新的点标记
        activity.aMap.clear();
        // selectedTitle is what the confirm button later returns as the chosen location.
        activity.selectedTitle = activity.poiItems.get(position).getTitle();
        LatLonPoint point = activity.poiItems.get(position).getLatLonPoint();
        // 创建将要添加到地图上的标记
        MarkerOptions markerOptions1 =
                new MarkerOptions()
                        .position(
                                new LatLng(TApplication.userInfo.getLatitude(), TApplication.userInfo.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.my_location));
        // 设置新的点标记
        MarkerOptions markerOptions3 =
                new MarkerOptions().position(new LatLng(point.getLatitude(), point.getLongitude()))
                        .title(activity.poiItems.get(position).getTitle())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.dicar_map_location));
        // 添加将要添加到地图上的标记
        activity.aMap.addMarker(markerOptions1);
        // Clearing the map also removed the user's own marker, so both the user marker and the
        // place marker are added back on each tap; the camera then centres on the place at zoom 15
        // with a 30 degree tilt over 1000 ms.
        activity.aMap.addMarker(markerOptions3);
        // 移动当前位置到屏幕中央，参数是是自定义的坐标位置（纬度，经度），缩放
        activity.aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(point.getLatitude(), point.getLongitude()), 15, 30, 0)), 1000, null);
    }
}
