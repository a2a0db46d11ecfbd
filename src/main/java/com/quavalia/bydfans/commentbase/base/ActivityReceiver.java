/*
 * Forwards every broadcast it receives to the owning BaseActivity's onReceive, so the activity can
 * register a receiver without being one itself.
 */
package com.quavalia.bydfans.commentbase.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    ActivityReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onReceive(context, intent);
    }
}
