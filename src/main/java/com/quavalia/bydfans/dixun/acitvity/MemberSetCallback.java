/*
 * Callback for a send from the member screen. Success goes to the empty onVoidResult, while a
 * failure code or an exception is shown in a toast after a fixed "send failed" prefix.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.netease.nimlib.sdk.RequestCallback;
import com.quavalia.bydfans.util.ToastUtils;

class MemberSetCallback implements RequestCallback {

    final MemberInfoSetActivity activity;
    MemberSetCallback(MemberInfoSetActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object param) {
        onVoidResult((Void) param);
    }
    public void onVoidResult(Void result) {

    }
    @Override
    public void onFailed(int code) {
        ToastUtils.showToast(activity, "发送失败:"+ code);
    }

    @Override
    public void onException(Throwable exception) {
        ToastUtils.showToast(activity, "发送失败:" +  exception.toString());
    }
}
