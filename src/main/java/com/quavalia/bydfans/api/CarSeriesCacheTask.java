/*
 * A Runnable that stores the raw car-series reply through ChatDataManager.putCache under the key
 * field_car_auth; ForumUserApi.getSeriesList queues it only after parsing succeeds.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.util.ChatDataManager;

 class CarSeriesCacheTask implements Runnable {
    final ForumUserApi owner;
    final String payload;

     CarSeriesCacheTask(ForumUserApi owner, String payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public void run() {
        ChatDataManager.putCache(this.payload, "field_car_auth");
    }
}
