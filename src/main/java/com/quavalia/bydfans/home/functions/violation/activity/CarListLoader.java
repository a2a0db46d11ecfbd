/*
 * Reads the cached car list for the current menu type and posts the parsed result to the
 * activity's handler as message 100.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

class CarListLoader implements Runnable {
    final AddCarSldingMenuActivity activity;

    CarListLoader(AddCarSldingMenuActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        String orderParams = null;
        // Menu types 1 to 3 each pick a different cache key; type 4 returns without reading the
        // cache or sending a message, so CarListHandler never runs for it.
        if (activity.menuType == 1) {
            orderParams = "field_car_illegal";
        } else if (activity.menuType == 2) {
            orderParams = "field_car_appointment";
        } else if (activity.menuType == 3) {
            orderParams = "field_car_auth";
        } else if (activity.menuType == 4) {
            return;
        }
        // Parsing happens on this side, so the handler receives only the finished list.
        MessageSender.sendMessage(activity.handler, 100, activity.parseCarTypes((String) ChatDataManager.getCacheData(orderParams), activity.menuType));
    }
}
