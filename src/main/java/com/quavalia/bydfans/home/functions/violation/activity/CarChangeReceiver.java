/*
 * Forwards every broadcast it receives, with its context and intent, to the edit-car screen's
 * handleBroadcast, so all filtering and handling happens in that activity.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CarChangeReceiver extends BroadcastReceiver {
    final EditCarSldingMenuActivity activity;

    CarChangeReceiver(EditCarSldingMenuActivity activity) {
      this.activity=activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handleBroadcast(context, intent);
    }
}
