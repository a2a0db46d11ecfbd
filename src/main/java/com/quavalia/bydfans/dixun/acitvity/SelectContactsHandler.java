/*
 * Finishes loading in SelectContactsActivity when message 7 arrives: it closes the loading dialog,
 * rebuilds the letter index and redraws the list.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.util.DialogUtils;

class SelectContactsHandler extends Handler {

    final SelectContactsActivity activity;

    SelectContactsHandler(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                DialogUtils.dismissLoading();
                // The index is rebuilt before the redraw so letter jumps match the shown rows.
                // Other message codes are ignored.
                activity.contactAdapter.buildIndex();
                activity.contactAdapter.notifyDataSetChanged();
                break;
        }
    }
}
