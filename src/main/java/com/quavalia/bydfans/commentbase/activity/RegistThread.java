/*
 * Thread that calls loginForOpenId with the two stored strings. It posts the ResponseBean to
 * LoadingActivity's handler as message code 1, the same code LoginRunnable uses.
 */
package com.quavalia.bydfans.commentbase.activity;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.util.MessageSender;

class RegistThread extends Thread {
    final LoadingActivity activity;
    final String username;
    final String password;

    RegistThread(final LoadingActivity activity,
                 final String username, final String password) {
        super();
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        // Runs on this thread, so the network call stays off the UI thread.
        ResponseBean result = new AccountApi().loginForOpenId(this.username, this.password);
        MessageSender.sendMessage(this.activity.handler, 1, result);
    }
}
