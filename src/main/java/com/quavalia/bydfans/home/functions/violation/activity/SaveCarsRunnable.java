/*
 * Passes the given car list to ChatDataManager.saveCars; as a Runnable, it runs on whatever thread
 * or handler the caller posts it to.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import com.quavalia.bydfans.util.ChatDataManager;

import java.util.ArrayList;

class SaveCarsRunnable implements Runnable {
    final EditCarSldingMenuActivity activity;
    final ArrayList carList;

    SaveCarsRunnable(EditCarSldingMenuActivity activity, final ArrayList carList) {
        this.activity=activity;
        this.carList = carList;
    }

    @Override
    public void run() {
        new ChatDataManager().saveCars(this.carList);
    }
}
