/*
 * Reports the result of a request for the member info activity: success does nothing, a failure
 * code is toasted as its number and an exception is toasted as its toString text.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.netease.nimlib.sdk.RequestCallback;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 发送请求回调
 */
class FriendRequestCallback implements RequestCallback {

    final MemberInfoActivity activity;

    FriendRequestCallback(final MemberInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        onRequestComplete((Void) result);
    }

    public void onRequestComplete(Void param) {
    }

    @Override
    public void onFailed(int code) {
        ToastUtils.showToast(this.activity, "" + code);
    }

    @Override
    public void onException(Throwable throwable) {
        ToastUtils.showToast(this.activity, "" + throwable.toString());
    }
}
