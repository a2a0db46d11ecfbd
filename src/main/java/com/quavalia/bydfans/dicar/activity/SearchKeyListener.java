/*
 * Runs a place search when Enter is pressed in the map screen's search box, resetting the results
 * and markers first, or shows a toast when the box is empty.
 */
package com.quavalia.bydfans.dicar.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.KeyboardUtil;
import com.quavalia.bydfans.util.ToastUtils;

class SearchKeyListener implements View.OnKeyListener {
    
    final BBSMyLocationMapActvity activity;
    
    SearchKeyListener(BBSMyLocationMapActvity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 当在编辑框按键时
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the key-down of Enter reaches here, so one press searches once rather than
            // again on key-up.
            if (!TextUtils.isEmpty(activity.searchEdit.getText().toString())) {
                activity.keyword = activity.searchEdit.getText().toString();
                // Old results are cleared before searchPois, so the new search starts from an
                // empty list.
                activity.poiItems.clear();
                activity.searchPois();
                // All markers are removed and only the user's own position marker is put back; no
                // place marker appears until a result is tapped.
                activity.aMap.clear();
                // 创建将要添加到地图上的标记
                MarkerOptions markerOptions1 =
                        new MarkerOptions()
                                .position(
                                        new LatLng(TApplication.userInfo.getLatitude(),
                                                TApplication.userInfo.getLongitude()))
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.my_location));
                // 添加将要添加到地图上的标记
                activity.aMap.addMarker(markerOptions1);
                // 隐藏软键盘
                KeyboardUtil.toggleSoftInput(false, activity);
            } else {
                // 当搜索内容为空的提示
                ToastUtils.showToast(activity, "搜索内容不能为空");
            }
        }
        // Returning false leaves the key event unconsumed, so the box still gets its normal
        // handling.
        return false;
    }
}
