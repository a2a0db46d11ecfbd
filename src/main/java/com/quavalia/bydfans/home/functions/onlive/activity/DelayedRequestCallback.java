/*
 * NIM request callback for LiverInfoActivity. Success and failure each post a message to its
 * handler after 3000 ms, with what 0 and 1 handled by LiveInfoHandler. An exception calls
 * updateOnlineStatus(false) at once, with no delay.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.netease.nimlib.sdk.RequestCallback;
import com.quavalia.bydfans.util.MessageSender;

class DelayedRequestCallback implements RequestCallback<Void> {
    final LiverInfoActivity activity;

    DelayedRequestCallback(LiverInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void param) {
        MessageSender.sendMessageDelayed(activity.handler, 0, 3000L);
    }

    @Override
    public void onFailed(int i) {
        MessageSender.sendMessageDelayed(activity.handler, 1, 3000L);
    }

    @Override
    public void onException(Throwable th) {
        activity.updateOnlineStatus(false);
    }
}
