// Stand-in for the AMap (Gaode) location SDK: a device that reports the location from a setting.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Reports a fix on the main thread at startLocation and, unless the option says once, again at the
 * option's interval until stopLocation (on Robolectric's paused main looper: as the test advances
 * the clock). Each fix is taken from the system property
 * bydfans.location = "lat,lng,city[,province[,district]]" (default: central Beijing). The value
 * "off" stands for a device without a fix: error code 12.
 */
public class AMapLocationClient {
    public static final String SETTING = "bydfans.location";
    public static final String DEFAULT = "39.917636,116.397743,北京市,北京市,东城区";

    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (started && listener != null) {
                listener.onLocationChanged(current());
                if (!option.onceLocation) {
                    handler.postDelayed(this, option.interval);
                }
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The fix that the setting describes. */
    static AMapLocation current() {
        String value = System.getProperty(SETTING, DEFAULT).trim();
        if (value.equals("off")) {
            return new AMapLocation(12, "no location fix");
        }
        String[] parts = value.split(",");
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            String city = parts.length > 2 ? parts[2].trim() : "";
            String province = parts.length > 3 ? parts[3].trim() : city;
            String district = parts.length > 4 ? parts[4].trim() : "";
            return new AMapLocation(lat, lng, province, city, district);
        } catch (RuntimeException e) {
            return new AMapLocation(10, "bad setting: " + value);
        }
    }
}
