package com.quavalia.bydfans.configs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.util.NetUtils;

/**
 * Turns the system's connectivity changes into the app's own network broadcasts, on which the
 * screens set the network flag and reload what they could not load.
 */
public class NetChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.sendBroadcast(new Intent(NetUtils.isNetworkAvailable(context)
                ? "action_broadcast_net_change_available" : "action_broadcast_net_change_available_no"));
    }
}
