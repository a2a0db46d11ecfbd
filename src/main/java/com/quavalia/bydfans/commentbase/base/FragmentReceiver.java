/*
 * Passes each broadcast to the owning BaseFragment's onBroadcastReceived, which does nothing
 * unless a subclass overrides it.
 */
package com.quavalia.bydfans.commentbase.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FragmentReceiver extends BroadcastReceiver {
    final BaseFragment fragment;

    FragmentReceiver(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.onBroadcastReceived(context, intent);
    }
}
