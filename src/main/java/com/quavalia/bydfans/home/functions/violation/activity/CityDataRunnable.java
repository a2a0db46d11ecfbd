/*
 * Loads city groups from ChatDataManager and posts them as message 100 to the activity's handler,
 * where SelectCityMessageHandler merges them. Activity type "3" selects the activity city groups,
 * and any other type selects the violation ones.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

class CityDataRunnable
implements Runnable {
    final SelectCityMenuActivity activity;

    CityDataRunnable(SelectCityMenuActivity selectCityMenuActivity) {
        this.activity = selectCityMenuActivity;
    }

    @Override
    public void run() {
        // activityType must be non-null here, because equals is called on it.
        if (this.activity.activityType.equals("3")) {
            MessageSender.sendMessage(this.activity.handler, 100, ChatDataManager.loadActivityCityGroups());
            return;
        }
        MessageSender.sendMessage(this.activity.handler, 100, ChatDataManager.loadViolationCityGroups());
    }
}
