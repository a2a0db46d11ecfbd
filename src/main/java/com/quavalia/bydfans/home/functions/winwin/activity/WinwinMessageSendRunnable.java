/*
 * Fetches one page of notices through activity.helper and hands the response to MessageSender for
 * activity.handler with code 1 and the caller's type. WinwinMessageHandler's case 1 reads the
 * response from obj and the type from arg1.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.util.MessageSender;

/**
 * Fetches messages with startIndex and pageSize, then hands the response to the activity's handler.
 */
class WinwinMessageSendRunnable implements Runnable {

    final WinwinMessageActivity activity;
    final int type;
    final String startIndex;
    final String pageSize;

    WinwinMessageSendRunnable(WinwinMessageActivity activity, int type, String startIndex, String pageSize) {
        this.activity = activity;
        this.type = type;
        this.startIndex = startIndex;
        this.pageSize = pageSize;
    }

    @Override
    public void run() {
        ResponseBean bean = activity.helper.fetchNotices(startIndex, pageSize);
        // The handler, not this runnable, updates the activity's views.
        MessageSender.sendMessage(activity.handler, 1, type, bean);
    }
}
