/*
 * Logs each online status change reported by the IM SDK under the "tag" log tag, with onEvent
 * delegating to onLoginStatus.
 */
package com.quavalia.bydfans.xmpp.service;

import android.util.Log;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

/**
 * 在线客户端监听
 */
class LoginStatusObserver implements Observer<StatusCode> {
    final ChatService service;

    LoginStatusObserver(ChatService service) {
        this.service = service;
    }

    @Override
    public void onEvent(StatusCode statusCode) {
        onLoginStatus(statusCode);
    }

    public void onLoginStatus(StatusCode statusCode) {
        Log.i("tag", "User status changed to: " + statusCode);
        if (statusCode == StatusCode.PWD_ERROR) {
        }
        if (statusCode.shouldReLogin()) {
        }
    }
}
