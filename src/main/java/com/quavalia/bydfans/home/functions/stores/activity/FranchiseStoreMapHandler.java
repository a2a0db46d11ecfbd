/*
 * Message handler for the store map screen that hides successLayout when a message's what equals
 * the activity's hideTipWhat; any other message is ignored.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FranchiseStoreMapHandler extends Handler {
    final FranchiseStoreMapActivity activity;

    FranchiseStoreMapHandler(FranchiseStoreMapActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == this.activity.hideTipWhat) {
            this.activity.successLayout.setVisibility(View.GONE);
        }
    }
}
