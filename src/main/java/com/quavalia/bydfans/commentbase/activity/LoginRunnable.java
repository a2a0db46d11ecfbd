/*
 * Logs in with the given username and password off the UI thread and hands the ResponseBean to
 * LoadingActivity's handler as message code 1.
 */
package com.quavalia.bydfans.commentbase.activity;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.util.MessageSender;

class LoginRunnable implements Runnable {

    final LoadingActivity activity;
    final String username;
    final String password;

    LoginRunnable(final LoadingActivity activity, final String username, final String password){
        super();
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        ResponseBean result = new AccountApi().login(this.username, this.password);
        // The handler, not this thread, acts on the result.
        MessageSender.sendMessage(this.activity.handler, 1, result);
    }
}
