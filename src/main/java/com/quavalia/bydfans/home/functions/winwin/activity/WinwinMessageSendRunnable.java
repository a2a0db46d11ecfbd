package com.quavalia.bydfans.home.functions.winwin.activity;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.util.MessageSender;

/**
 * Fetches messages with first and second, then hands the response to the activity's handler.
 */
class WinwinMessageSendRunnable implements Runnable {

    final WinwinMessageActivity activity;
    final int what;
    final String first;
    final String second;

    WinwinMessageSendRunnable(WinwinMessageActivity a, int w, String f, String s) {
        activity = a;
        what = w;
        first = f;
        second = s;
    }

    @Override
    public void run() {
        ResponseBean bean = activity.helper.fetchNotices(first, second);
        // The 1 matches the handler's load-finished case.
        MessageSender.sendMessage(activity.handler, 1, what, bean);
    }
}
