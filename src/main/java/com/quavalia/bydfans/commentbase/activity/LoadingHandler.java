/*
 * Forwards the auto-login reply posted with what 1 to LoadingActivity.handleLoginResult on this
 * handler's thread, and ignores every other message code.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.commentbase.model.ResponseBean;

/**
 * 启动页登录结果：what 1 为自动登录的返回
 */
class LoadingHandler extends Handler {
    final LoadingActivity activity;

    LoadingHandler(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // msg.obj must be a ResponseBean, or this cast throws ClassCastException.
            activity.handleLoginResult((ResponseBean) msg.obj);
        }
    }
}
