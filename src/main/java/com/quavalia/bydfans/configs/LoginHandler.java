/*
 * Forwards a login reply to its receiver on the thread whose Looper the handler was built on.
 */
package com.quavalia.bydfans.configs;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.commentbase.model.ResponseBean;

/**
 * 后台自动登录结果：what 1 为登录的返回
 */
class LoginHandler extends Handler {
    final NotifiReceiver receiver;

    LoginHandler(NotifiReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other what values are ignored, and msg.obj must be a ResponseBean or the cast throws
        // ClassCastException.
        if (msg.what == 1) {
            receiver.onLoginResult((ResponseBean) msg.obj);
        }
    }
}
