/*
 * Ties a LocationHelper's lifetime to the service. The helper is created and started in onCreate
 * and stopped in onDestroy, before the superclass teardown runs.
 */
package com.quavalia.bydfans.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quavalia.bydfans.util.LocationHelper;

/**
 * 定位服务：启动后持续定位（LocationHelper 把城市、区县写入 TApplication），停止时结束定位
 */
public class LocationService extends Service {

    private LocationHelper locationHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        locationHelper = new LocationHelper(this);
        locationHelper.start();
    }

    @Override
    public void onDestroy() {
        locationHelper.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported. The service is only started and stopped.
        return null;
    }
}
