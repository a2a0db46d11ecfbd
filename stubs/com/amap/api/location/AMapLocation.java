// Stand-in for the AMap (Gaode) location SDK: a device that reports the location from a setting.
package com.amap.api.location;

import android.location.Location;

/** A fix; error code 0 means success. */
public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final String province;
    private final String city;
    private final String district;

    AMapLocation(double latitude, double longitude, String province, String city, String district) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        this.errorCode = 0;
        this.errorInfo = "success";
        this.province = province;
        this.city = city;
        this.district = district;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.province = null;
        this.city = null;
        this.district = null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * On an error this stub's detail names the bydfans.location setting it reads, and on success
     * it is empty. The real AMap SDK writes its own detail text.
     */
    public String getLocationDetail() {
        return errorCode == 0 ? "" : "location setting bydfans.location: " + errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
