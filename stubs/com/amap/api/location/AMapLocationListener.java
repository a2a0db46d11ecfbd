// Stand-in for the AMap (Gaode) location SDK: a device that reports the location from a setting.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
