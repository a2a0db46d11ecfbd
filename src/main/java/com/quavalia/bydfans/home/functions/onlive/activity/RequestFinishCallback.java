/*
 * NIM request callback that calls sendCustomMessage on LiverInfoActivity in all three outcomes:
 * success, failure with a code, and an exception.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.netease.nimlib.sdk.RequestCallback;

class RequestFinishCallback implements RequestCallback<Void> {
    final LiverInfoActivity activity;

    RequestFinishCallback(LiverInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void param) {
        activity.sendCustomMessage();
    }

    @Override
    public void onFailed(int i) {
        activity.sendCustomMessage();
    }

    @Override
    public void onException(Throwable th) {
        activity.sendCustomMessage();
    }
}
