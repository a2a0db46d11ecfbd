/*
 * Delivers background results to WinwinMessageActivity. For what 1 it passes a ResponseBean and
 * the type in arg1 to onMessagesLoaded, then saves the update time, refreshes the label and ends
 * the pull-to-refresh. For what 2 it appends a list of messages.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.commentbase.model.ResponseBean;

import java.util.ArrayList;

class WinwinMessageHandler extends Handler {

    final WinwinMessageActivity activity;

    WinwinMessageHandler(WinwinMessageActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Any other what value is ignored.
        switch (msg.what) {
            case 1:
                activity.onMessagesLoaded((ResponseBean) msg.obj, msg.arg1);
                activity.saveUpdateTime();
                activity.updateRefreshLabel();
                activity.messageList.onRefreshComplete();
                break;
            case 2:
                activity.appendMessages((ArrayList) msg.obj);
                break;
        }
    }
}
