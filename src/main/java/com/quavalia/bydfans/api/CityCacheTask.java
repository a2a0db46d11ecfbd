/*
 * Writes city JSON handed over by CityApi.loadCityList into ChatDataManager when a pool thread
 * runs it.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.util.ChatDataManager;

class CityCacheTask implements Runnable {

    final CityApi owner;

    final String cityJson;

    CityCacheTask(CityApi owner,String cityJson) {
        this.owner = owner;
        this.cityJson = cityJson;
    }

    @Override
    public void run() {
        ChatDataManager.saveCityJson(cityJson);
    }

}
